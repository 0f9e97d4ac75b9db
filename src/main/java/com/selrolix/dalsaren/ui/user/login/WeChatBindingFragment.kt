/*
 * Runs WeChat login. The sk string from the arguments goes to WeChatBindingViewModel, whose result
 * drives this screen through LiveData from BaseUserLoginFragment. Error 1000 moves on to user
 * creation by logging in again with countdown 1. Error 1104 asks the user to bind a phone, and
 * other errors show a toast. When loading turns true, step 0 closes the activity, step 1 pushes
 * UserInitialProfileFragment, and other steps are ignored. The companion builds the arguments
 * bundle this fragment needs.
 */
package com.selrolix.dalsaren.ui.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

class WeChatBindingFragment : BaseUserLoginFragment<WeChatBindingViewModel>() {
    override val vmClass = WeChatBindingViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty sk throws, so callers must build the arguments with createArguments.
        val code = arguments?.getString(WECHAT_SK) ?: ""
        if (code.isEmpty()) {
            throw IllegalArgumentException()
        }
        loginViewModel.setCode(code)
        // Set with value rather than postValue, because onCreate runs on the main thread and the
        // text is then in place before the observers in onCreateView attach.
        loginViewModel.loginButtonText.value = requireContext().getString(R.string.wechat_login)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        loginViewModel.errorLive.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            // 1000 and 1104 are handled here; any other error shows its message, as the SMS login does.
            when(it.errorCode) {
//                进入创建用户步骤并重新登录
                1000 -> {
                    loginViewModel.countdown = 1
                    loginViewModel.login()
                }
                1104 -> {
                    // buildAlertDialog returns null when the fragment is detached, and show is
                    // then skipped.
                    buildAlertDialog(
                        getString(R.string.should_bind_phone),
                        getString(R.string.alert_goto)
                    )?.show()
                }
                else -> Toast.makeText(LCApp.app, it.message, Toast.LENGTH_SHORT).show()
            }
        }
        loginViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading != true) {
                return@observe
            }
            when (loginViewModel.currentStep()) {
                0 -> {
                    activity?.finish()
                }
                1 -> {
                    // 进入下一步
                    loginViewModel.reset()
                    activity?.supportFragmentManager?.commit {
                        replace(
                            R.id.content,
                            UserInitialProfileFragment(),
                            "UserInitialProfileFragment"
                        )
                        addToBackStack(null)
                    }
                }
                else -> {

                }
            }
        }
        return view
    }

    fun buildAlertDialog(
        message: String,
        positiveText: String,
        positionAction: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeAction: (() -> Unit)? = null
    ): AlertDialog? {
        // A null context means the fragment is detached, so no dialog is built.
        return context?.let {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ ->
                positionAction?.invoke()
            }
        // A negative button is added only when negativeText is given, and both button callbacks
        // are optional.
        negativeText?.let {
            builder.setNegativeButton(it) { _, _ ->
                negativeAction?.invoke()
            }
        }
        builder.create()
        }
    }

    companion object {
        const val WECHAT_SK = "wechat_sk"

        /**
         * Pairs with the check in onCreate, which rejects an empty sk.
         */
        fun createArguments(sk: String) = Bundle().apply { putString(WECHAT_SK, sk) }
    }
}
