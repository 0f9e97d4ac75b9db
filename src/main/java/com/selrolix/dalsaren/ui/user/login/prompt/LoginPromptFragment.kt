/*
 * Presents a login entry screen offering WeChat login and an alternative login, and sends each
 * choice through a privacy-agreement check before calling navigateToStep. newInstance packs the
 * options into the arguments bundle, onCreate reads the auto-login and privacy flags back, and
 * initView then either starts WeChat login on its own or sets up the toolbar, buttons and
 * WeChat-installed check. applyDarkMode restyles the views, while showLoading and onLoginFinished
 * drive the state view around a login attempt. onCreate has to run before initView, or both flags
 * are still false.
 */
package com.selrolix.dalsaren.ui.user.login.prompt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.launchOnLifecycle
import com.draberia.dalsaren.common.ktx.withIo
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.user.login.PrivacyReconfirmBtoFragment
import com.selrolix.dalsaren.ui.user.login.base.BaseLoginFragment
import com.selrolix.dalsaren.ui.user.login.view.LoginAgreementView
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import unnamed.DimenUtils
import unnamed.IngredientFormatHolder
import unnamed.ThemeManager
import unnamed.ViewBackgroundUtils

class LoginPromptFragment : BaseLoginFragment(com.selrolix.dalsaren.R.layout.fragment_login_prompt) {
    companion object Factory {
        const val KEY_ACTION_BAR_TITLE = ""

        const val KEY_AUTO_LOGIN_WX = "auto_login_wx"

        const val KEY_IS_CHECKED_PRIVACY = "is_checked_privacy"

        const val KEY_SHOW_PREF = false

        /**
         * The WeChat-login and privacy flags are stored under the same key strings that onCreate
         * reads, and "from" is passed through unchanged for getLoginSource.
         */
        fun newInstance(
            autoLoginWx: Boolean = false,
            from: String = "",
            isCheckedPrivacy: Boolean = false
        ): LoginPromptFragment {
            return LoginPromptFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("showPrefBtn", KEY_SHOW_PREF)
                    putString("actionBarTitle", KEY_ACTION_BAR_TITLE)
                    putBoolean(KEY_AUTO_LOGIN_WX, autoLoginWx)
                    putBoolean(KEY_IS_CHECKED_PRIVACY, isCheckedPrivacy)
                    putString("from", from)
                }
            }
        }
    }

    /**
     * Stays false when arguments are missing or init is skipped, which makes initView take the
     * manual path.
     */
    private var autoLoginWx = false

    /**
     * Copied onto the agreement view in initView, so a caller can open the screen with the
     * agreement already ticked.
     */
    private var isCheckedPrivacy = false

    private val stateView: StateView by bindView(com.selrolix.dalsaren.R.id.login_state_view)

    private val textView: TextView by bindView(com.selrolix.dalsaren.R.id.tv_hint_title)

    val wechatLoginBtn: View by bindView(com.selrolix.dalsaren.R.id.btn_wx_sign)

    val actionBar: ChunchunToolbar by bindView(com.selrolix.dalsaren.R.id.login_toolbar)

    val loginAgreementView: LoginAgreementView by bindView(com.selrolix.dalsaren.R.id.login_agreement_view)

    val alternativeLoginBtn: TextView by bindView(com.selrolix.dalsaren.R.id.btn_sms)

    public override fun initView(view: View) {
        if (autoLoginWx) {
            // In auto mode only the agreement flag is set, and WeChat login starts on a later
            // main-thread pass after initView returns.
            loginAgreementView.isAgreementChecked = this.isCheckedPrivacy
            view.post { actionLogin(1) }
        } else {
            actionBar.visibility = View.VISIBLE
            // Both buttons are 55dp tall, and the WeChat button's corner radius below is half that
            // height, so its ends are fully round.
            AOSPUtils.safeSetHeight(wechatLoginBtn, DimenUtils.dpToPx(55))
            AOSPUtils.safeSetHeight(alternativeLoginBtn, DimenUtils.dpToPx(55))
            loginAgreementView.isAgreementChecked = this.isCheckedPrivacy
            wechatLoginBtn.background = ViewBackgroundUtils.createRoundedDrawable(IngredientFormatHolder.getColor(2131099813), DimenUtils.dpToPxF(55) / 2f)
            actionBar.defaultBackView.setImageResource(2131231312)
            wechatLoginBtn.setOnClickListener {
                actionLogin(1)
            }
            alternativeLoginBtn.setOnClickListener {
                actionLogin(2)
            }
            actionBar.setBackListener {
                // When the activity is gone the comparison with false fails and nothing happens;
                // back is also skipped once state is saved, because fragment transactions after
                // that throw.
                if (activity?.supportFragmentManager?.isStateSaved == false) {
                    activity?.onBackPressed()
                }
            }
            // The WeChat button is only shown when the WeChat app is installed
            launchOnLifecycle {
                // Until this result arrives the button keeps the visibility it has in the layout.
                val isWeChatAppInstalled = withIo { IngredientFormatHolder.isWeChatInstalled() }
                wechatLoginBtn.visibility = if (isWeChatAppInstalled) View.VISIBLE else View.GONE
            }
        }
    }

    public override fun applyDarkMode(isDarkMode: Boolean) {
        val theme = ThemeManager.getColorScheme(isDarkMode)
        loginAgreementView.setDarkMode(isDarkMode)
        actionBar.setDarkMode(isDarkMode)
        textView.setTextColor(theme.textColor)
        alternativeLoginBtn.background = ViewBackgroundUtils.createRoundedDrawable(theme.backgroundColor, DimenUtils.dpToPxF(55) / 2f)
        alternativeLoginBtn.setTextColor(theme.textColor)
    }

    public override fun onLoginFinished(success: Boolean) {
        // Failures reset the state view only in manual mode; in auto mode the view is left as it
        // is.
        if (!success && !autoLoginWx) {
            stateView.i()
        }
    }

    public override fun showLoading() {
        stateView.l()
    }

    /**
     * The WeChat button passes 1 and the alternative button passes 2. With the agreement unticked,
     * the reconfirm dialog's callback ticks it before navigating, so the next call goes straight
     * through.
     */
    fun actionLogin(type: Int) {
        if (loginAgreementView.isAgreementChecked) {
            navigateToStep(type)
        } else {
            PrivacyReconfirmBtoFragment {
                loginAgreementView.checkAgreement()
                navigateToStep(type)
            }.show(childFragmentManager, "reconfirmPrivacy")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // When init is skipped both flags keep their false defaults.
        if (LCConstants.shouldSkipInit()) {
            return
        }
        arguments?.getBoolean("show_pref", false)
        arguments?.getString("action_bar_title", "")
        autoLoginWx = arguments?.getBoolean("auto_login_wx") ?: false
        isCheckedPrivacy = arguments?.getBoolean("is_checked_privacy") ?: false
    }

    override fun getLoginSource(): String {
        // The elvis operator binds tighter than the inequality, so the test is always true and the
        // method returns the "from" argument, or an empty string when there are no arguments.
        return if (arguments?.getString("from", "") ?: "" != null) arguments?.getString(
            "from", ""
        ) ?: "" else ""
    }


}
