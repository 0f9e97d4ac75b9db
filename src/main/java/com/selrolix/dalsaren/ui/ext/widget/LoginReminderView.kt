/*
 * Shows a login/register prompt whose layout is inflated from a ViewStub only when
 * setReminderVisible(true) is first called. Inflation binds the child views, sizes both buttons
 * and starts a coroutine that sets the login button's visibility from AppUtils.needsLogin(). It
 * also makes both buttons open LoginActivity once the agreement view confirms. applyDarkMode
 * recolors the bound views but returns early before inflation, so inflateContent applies it again
 * afterwards. The coroutine scope is cancelled on detach and replaced on reattach.
 */
package com.selrolix.dalsaren.ui.ext.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.listener.IDarkListener
import com.draberia.dalsaren.common.ui.listener.LcStyleState
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRadius
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.newScope

import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 未登录时提示登录/注册的视图
 */
class LoginReminderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    IDarkListener {

    private var loginButton: LCButton? = null
    private var registerButton: LCButton? = null
    private val viewStub: ViewStub
    private var tipText: TextView? = null
    private var inflatedView: View? = null
    /**
     * Stays null until setDark is called, and inflateContent then falls back to
     * DarkModelUtil.isDarkMode().
     */
    private var dark: Boolean? = null

    /**
     * A var because onAttachedToWindow swaps in a new scope once this one is cancelled.
     */
    private var scope = newScope("loginReminderView")

    private var agreementView: AgreementView? = null
    override var _styleState: LcStyleState

    init {
        viewStub = ViewStub(context)
        viewStub.layoutResource = R.layout.widget_userhome_login_reminder
        viewStub.layoutParams = ViewUtil.defaultLayoutParams()
        addView(viewStub)
        _styleState = LcStyleState.defaultStyle()
    }

    override fun applyDarkMode(isDark: Boolean) {
        // Before inflation nothing is recolored and _styleState is left unchanged, so the call
        // from inflateContent still applies the colors.
        if (inflatedView == null) return
        val state = styleState.resolveStyle(isDark)
        // Skips recoloring when the resolved state matches the current one, so repeated calls with
        // the same mode do no work.
        val same = state.isSameStyle(styleState)
        if (same) {
            return
        }
        this._styleState = state
        val styleColor = LcTheme.colorsOf(isDark)
        agreementView?.darkMode = isDark
        // Halving the 55dp value that bindViews also uses as button height gives corners of half
        // the height. For example, 165px gives a radius of 82.5px.
        val radius = DimensionUtil.dp(55)
        registerButton?.setRadius(
            styleColor.primaryColor(),
            radius / 2f
        )
        loginButton?.setRadius(
            AppUtils.colorOf(R.color.lc_color_F7F7F7),
            radius / 2f
        )
        tipText?.setTextColor(styleColor.textColor())
        registerButton?.setTextColor(styleColor.textColor())
        setBackgroundColor(styleColor.backgroundColor())
    }

    private fun inflateContent() {
        // A ViewStub can be inflated only once, so later show calls reuse the views that are
        // already bound.
        if (AOSPUtils.isInflated(viewStub)) {
            return
        }
        inflatedView = viewStub.inflate()
        bindViews()
        applyDarkMode(dark ?: DarkModelUtil.isDarkMode())
    }

    private fun bindViews() {
        val root = inflatedView ?: return
        registerButton = root.findViewById<LCButton?>(R.id.btnRegister)
        agreementView = root.findViewById<AgreementView?>(R.id.agreementView)
        loginButton = root.findViewById<LCButton?>(R.id.btnLogin)
        tipText = root.findViewById<TextView?>(R.id.tvTip)
        val height = DimensionUtil.dp(55)
        loginButton?.let { AOSPUtils.safeSetHeight(it, height) }
        registerButton?.let { AOSPUtils.safeSetHeight(it, height) }
        // This runs on the view's scope, so detaching cancels the pending needsLogin check before
        // it can touch the button.
        scope.launch {
            loginButton?.isVisible = toIO { AppUtils.needsLogin() }
        }
        loginButton?.clickOnce {
            // A missing agreementView also blocks the click, because null is not true.
            if (agreementView?.checkAgreement() != true) {
                return@clickOnce
            }
            context.startActivity(LoginActivity.createIntent(context, 1, "user_content"))
        }
        registerButton?.clickOnce {
            if (agreementView?.checkAgreement() != true) {
                return@clickOnce
            }
            context.startActivity(LoginActivity.createIntent(context, 2, "user_content"))
        }
    }

    /**
     * Hiding only changes visibility and never removes inflated content.
     */
    fun setReminderVisible(isShow: Boolean) {
        if (isShow) {
            isVisible = true
            inflateContent()
        } else {
            isVisible = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) scope = newScope("loginReminderView")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    /**
     * The value is stored so that a later inflation uses it even if this call came before the
     * content existed.
     */
    fun setDark(value: Boolean) {
        this.dark = value
        applyDarkMode(value)
    }
}
