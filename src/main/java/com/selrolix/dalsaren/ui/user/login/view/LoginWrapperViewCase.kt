/*
 * Picks which login panel fills LoginWrapperView and wires its click handlers. initLoginView reads
 * the last login record and whether WeChat is installed inside a lifecycle coroutine. It then
 * switches to the main dispatcher, swaps in either a hint view for the previous account or a
 * reminder view, and calls updateListener. Each click goes through login, which may first show a
 * privacy reconfirm sheet. It then reaches autoLogin, which builds the LoginActivity arguments and
 * starts that activity.
 */
package com.selrolix.dalsaren.ui.user.login.view

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.draberia.dalsaren.common.ktx.launchInLifecycle
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.account.LoggInfoBean
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.ui.user.login.LoginClickEnum
import com.selrolix.dalsaren.ui.user.login.PrivacyReconfirmBtoFragment
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.LayoutSizes
import unnamed.LoginInfoStore
import unnamed.ViewCase
import unnamed.WeChatHelper

/**
 * 登录入口的点击处理 处理登录方式的切换和点击登录的相关操作
 */

class LoginWrapperViewCase(
    private val loginView: LoginWrapperView?,
    private val fragment: Fragment?
) : ViewCase {
    /**
     * Returns silently when the fragment or its context is null. When there is no view, the
     * privacy flag passed on is false.
     */
    private fun autoLogin(loginType: Int, loggInfoBean: LoggInfoBean?) {
        with(fragment?.context ?: return) {
            val showPrivacyBoolean = loginView?.isPrivacyChecked() ?: false
            // 类型 3 时携带上次登录的账号信息
            val args = if (loggInfoBean != null && loginType == 3) {
                LoginActivity.LoginActivityArgs(3, "user_content", loggInfoBean, showPrivacyBoolean)
            } else {
                // Every other combination drops the account record, including type 3 called
                // without a record.
                LoginActivity.LoginActivityArgs(loginType, "user_content", showPrivacyBoolean = showPrivacyBoolean)
            }
            val intent = Intent(this, LoginActivity::class.java)
            AOSPUtils.argument(intent, args)
            AOSPUtils.clearTop(intent)
            startActivity(intent)
        }
    }


    /**
     * With no view the privacy check is skipped. Otherwise an unchecked agreement opens
     * PrivacyReconfirmBtoFragment, and its callback ticks the box before logging in, so autoLogin
     * then reads true. If childFragmentManager is unavailable, the click does nothing.
     */
    private fun login(type: Int, loginBean: LoggInfoBean?) {
        val view = loginView
        if (view == null || view.isPrivacyChecked()) {
            autoLogin(type, loginBean)
        } else {
            fragment?.childFragmentManager?.let {
                PrivacyReconfirmBtoFragment {
                    view.checkAgreement()
                    autoLogin(type, loginBean)
                }.show(it, "PrivacyReconfirmBtoFragment")
            }
        }
    }

    /**
     * Expects the panel that initLoginView added. With a record, one account button decides the
     * type; without one, separate WeChat and SMS buttons pass a null record.
     */
    internal fun updateListener(isInstallWx: Boolean, loggInfoBean: LoggInfoBean?) {
        val view = loginView ?: return
        if (loggInfoBean != null) {
            //登录之前登录过
            view.setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_ACC) {
                // 登录渠道 101 为微信；类型 1 为微信登录，类型 2 为短信登录
                if (loggInfoBean.loginChannel == 101 && isInstallWx) {
                    login(1, loggInfoBean)
                } else {
                    // A WeChat-channel record on a device without WeChat falls back to type 2.
                    login(2, loggInfoBean)
                }
            }
            loginView.setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_OTHER) {
                // Type 0 is not 3, so autoLogin drops this record and LoginActivity receives no
                // account.
                autoLogin(0, loggInfoBean)
            }
        } else {
            // The WeChat listener is set even when that button is hidden by initLoginView.
            loginView.setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_WX, this::onWeChatClick)
            loginView.setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_SMS, this::onSmsClick)
        }
    }

    private fun onSmsClick(v: View) {
        login(2, null)
    }

    private fun onWeChatClick(v: View) {
        login(1, null)
    }

    /**
     * Visibility is set before the null-fragment return, so the wrapper shows even if no panel can
     * be loaded.
     */
    fun initLoginView() {
        val view = loginView ?: return
        view.visibility = View.VISIBLE
        val fragment = fragment ?: return
        fragment.launchInLifecycle {
            // These reads run in the coroutine's own context; only the view work below is moved to
            // the main dispatcher.
            val loginBean = LoginInfoStore.getLastLoginInfo()
            val isInstallWx = WeChatHelper.isWxInstalled()
            withContext(AppDispatchers.main()) {
                if (loginBean != null) {
                    // 显示上次登录的账号
                    if (view.childCount > 0) {
                        // Clearing first keeps repeated calls from stacking panels inside the
                        // wrapper.
                        view.removeAllViews()
                    }
                    view.visibility = View.VISIBLE
                    val hintView = LoginAgainHintView(view.context, null)
                    view.addView(hintView, LayoutSizes.matchParentParams)
                    hintView.binding.userName.text = loginBean.name
                    ImageLoader.Default.load(loginBean.userIcon, hintView.binding.userAvatar)
                    // wrappedView and onContentChanged are updated only after the child is added.
                    view.wrappedView = hintView
                    view.onContentChanged()
                } else {
                    //没有登录记录
                    if (view.childCount > 0) {
                        view.removeAllViews()
                    }
                    view.visibility = View.VISIBLE
                    val reminderView = LoginReminderView(view.context, null)
                    view.addView(reminderView, LayoutSizes.matchParentParams)
                    view.wrappedView = reminderView
                    // Hides the WeChat button when WeChat is not installed.
                    reminderView.binding.wechatLogin.visibility = if (!isInstallWx) View.GONE else View.VISIBLE
                    view.onContentChanged()
                }
                // Runs in both branches, after the matching panel is in place.
                updateListener(isInstallWx, loginBean)
            }
        }
    }
}
