/*
 * Gives login fragments a shared WeChat and SMS flow. Subclasses supply a login source string and
 * can override two hooks that fire at the start and end of WeChat login. The WeChatConnector
 * result takes one of three paths. If there is no user but a non-empty message, a
 * WeChatBindingFragment is pushed. If there is a user with a session key, UserSession.login runs
 * and the activity finishes. Anything else finishes the activity as a failure. onViewCreated skips
 * all setup and closes the screen when a session key is already stored.
 */
package com.selrolix.dalsaren.ui.user.login.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.draberia.dalsaren.common.ktx.runSuspend
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.ui.user.login.sms.SmsLoginFragment
import com.selrolix.dalsaren.ui.user.login.wxbind.WeChatBindingFragment
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.LoginStateEvent
import unnamed.PrimeConfig
import unnamed.UserSession
import unnamed.xcfFragmentArgs

/** 登录界面 Fragment 基类，实现登录的下层逻辑调用 */
abstract class BaseLoginFragment(layoutId: Int) : BasicFragment(layoutId) {

    /**
     * The same string goes to UserSession.login, to the SMS fragment's Args and to the
     * LoginStateEvent.
     */
    abstract fun getLoginSource(): String

    /**
     * Called with true both for the binding handoff and for a completed login, and with false for
     * every other result.
     */
    open fun onLoginFinished(isSuccess: Boolean) {

    }

    /**
     * Runs before the connector request is made, so it fires even if the request later fails.
     */
    open fun onWeChatLoginStart() {

    }

    fun startWeChatLogin() {
        onWeChatLoginStart()

        // The second component of the result is ignored. Only user, skey and msg decide the
        // branch.
        WeChatConnector.login(0) { (user, _, skey, msg) ->
            if (user == null && msg.isNotEmpty()) {
                // This reports true before the binding screen is shown, even though the user is
                // not yet logged in.
                onLoginFinished(true)

                // com.selrolix.dalsaren.R.id.login_fragment_container: 登录页容器 id
                activity?.supportFragmentManager?.beginTransaction()?.run {
                    // Adding to the back stack lets Back return to the current login screen.
                    // Committing with state loss allowed keeps a late callback from throwing after
                    // the state has been saved.
                    add(
                            com.selrolix.dalsaren.R.id.login_fragment_container, WeChatBindingFragment().apply {
                        arguments = Bundle().apply {
                            putString("wechat_sk", msg)
                        }
                    }
                    ).addToBackStack(null)
                    commitAllowingStateLoss()
                }
            } else if (user != null && skey.isNotEmpty()) {
                // The coroutine is tied to this fragment's lifecycle. The hook and finish run only
                // after UserSession.login returns.
                lifecycleScope.launch {
                    runSuspend {
                        UserSession.login(user, skey, getLoginSource(), 101)
                    }

                    onLoginFinished(true)
                    activity?.finish()
                }
            } else {
                // Example: when user is null and msg is empty but skey holds text, skey is logged
                // before the screen closes.
                if (skey.isNotEmpty()) LogUtil.log(skey)
                onLoginFinished(false)
                activity?.finish()
            }
        }
    }

    /**
     * Only 101 and 102 are handled. Any other step is a no-op.
     */
    fun navigateToStep(step: Int) {

        when (step) {
            102 -> {
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(
                            com.selrolix.dalsaren.R.id.login_fragment_container, SmsLoginFragment().apply {
                        // The SMS screen receives this fragment's login source, so both paths
                        // report the same source.
                        xcfFragmentArgs(SmsLoginFragment.Args(this@BaseLoginFragment.getLoginSource()))
                    }
                    ).addToBackStack(null)
                    commitAllowingStateLoss()
                }
            }
            // This branch repeats the startWeChatLogin flow line for line, so any change to one
            // must be mirrored in the other.
            101 -> {
                onWeChatLoginStart()

                WeChatConnector.login(0) { (user, _, skey, msg) ->
                    if (user == null && msg.isNotEmpty()) {
                        onLoginFinished(true)

                        activity?.supportFragmentManager?.beginTransaction()?.run {
                            add(
                                    com.selrolix.dalsaren.R.id.login_fragment_container, WeChatBindingFragment().apply {
                                arguments = Bundle().apply {
                                    putString("wechat_sk", msg)
                                }
                            }
                            ).addToBackStack(null)
                            commitAllowingStateLoss()
                        }
                    } else if (user != null && skey.isNotEmpty()) {
                        lifecycleScope.launch {
                            runSuspend {
                                UserSession.login(user, skey, getLoginSource(), 101)
                            }
                            onLoginFinished(true)
                            activity?.finish()
                        }
                    } else {
                        if (skey.isNotEmpty()) LogUtil.log(skey)
                        onLoginFinished(false)
                        activity?.finish()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A non-empty stored session key is treated as already logged in.
        if (PrimeConfig.getSessionKey().isNotEmpty()) {
            // Posting and finishing wait until the fragment is resumed. In this branch
            // super.onViewCreated is never called.
            lifecycleScope.launchWhenResumed {
                EventBus.events.post(LoginStateEvent(true, getLoginSource()), false)
                activity?.finish()
            }
        } else {
            // Base view setup happens only when no session key is stored.
            super.onViewCreated(view, savedInstanceState)
        }
    }
}
