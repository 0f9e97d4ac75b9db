/*
 * Shows a login reminder screen by inflating a layout whose root must be a StateView, checking
 * that guidelines and a toolbar exist, and binding the agreement row, hint title and two buttons.
 * btnWxSign gets a fixed red pill background once; applyTheme restyles the title, SMS button,
 * agreement row and this view's background only when ThemeModes.nextMode yields a new mode. The
 * same applyTheme path runs at construction and on every configuration change, and listeners and
 * agreement checks are routed like in LoginAgainHintView.
 */
package com.selrolix.dalsaren.ui.user.login.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.pelvetix.statex.view.StateView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.user.login.LoginClickEnum
import com.selrolix.dalsaren.util.view.ChunchunToolbar

import unnamed.LoginClickable
import unnamed.LoginReminderViewBinding
import unnamed.ResourceHelper
import unnamed.ThemeColors
import unnamed.ThemeModes
import unnamed.ThemeUtils
import unnamed.ViewBackgroundUtils
import unnamed.dp

class LoginReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LoginClickable {
    private val binding: LoginReminderViewBinding
    private val buttonHeight = 55.dp
    /**
     * Stored mode that applyTheme compares against; if nextMode(1, current flag) returns 1, the
     * init call styles nothing and the layout's own colors stay.
     */
    private var currentMode = 1

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.login_reminder_view, this, false)
        this.addView(root)
        // 缺少必需的子view时抛出异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        // These three lookups only check the views exist; the results are not kept.
        ViewBindings.findChildViewById<Guideline>(root, R.id.guideline_top) ?: throw missingView(R.id.guideline_top)
        ViewBindings.findChildViewById<Guideline>(root, R.id.guideline_bottom) ?: throw missingView(R.id.guideline_bottom)
        ViewBindings.findChildViewById<ChunchunToolbar>(root, R.id.login_toolbar) ?: throw missingView(R.id.login_toolbar)
        val loginAgreementView = ViewBindings.findChildViewById<LoginAgreementView>(root, R.id.login_agreement_view)
            ?: throw missingView(R.id.login_agreement_view)
        val tvHintTitle = ViewBindings.findChildViewById<LCTextView>(root, R.id.tv_hint_title)
            ?: throw missingView(R.id.tv_hint_title)
        val btnSms = ViewBindings.findChildViewById<LCButton>(root, R.id.btn_sms)
            ?: throw missingView(R.id.btn_sms)
        val btnWxSign = ViewBindings.findChildViewById<LCButton>(root, R.id.btn_wx_sign)
            ?: throw missingView(R.id.btn_wx_sign)
        // Throws ClassCastException if the layout root is not a StateView.
        binding = LoginReminderViewBinding(root as StateView, loginAgreementView, tvHintTitle, btnSms, btnWxSign)
        ViewBackgroundUtils.setRoundedBackground(
            btnWxSign,
            ResourceHelper.getColor(R.color.red_2),
            buttonHeight / 2f
        )

        // Runs after binding is assigned, since applyTheme reads it.
        applyTheme()
    }

    /** 应用内修改主题才调用,系统主题更改会隐式调用 */
    fun applyTheme() {
        // Returns early when the mode is unchanged, so repeated calls are cheap and idempotent.
        val expectNewMode = ThemeModes.nextMode(currentMode, ThemeUtils.isCurrentDarkMode)
        if (expectNewMode == currentMode) return
        currentMode = expectNewMode

        ThemeColors.styleOf(ThemeModes.isDark(expectNewMode)).also {
            binding.tvHintTitle.setTextColor(it.textColor)
            // currentMode was just set to expectNewMode, so this matches the palette chosen above.
            binding.loginAgreementView.darkMode = ThemeModes.isDark(currentMode)
            ViewBackgroundUtils.setRoundedBackground(binding.btnSms, it.accentColor, buttonHeight / 2f)
            binding.btnSms.setTextColor(it.textColor)

            // Sets the background of this FrameLayout, not the inflated StateView root.
            setBackgroundColor(it.backgroundColor)
        }
    }

    /**
     * Every configuration change goes through the same mode check as an in-app theme change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyTheme()
    }

    /**
     * Only WX and SMS are wired; other types are ignored.
     */
    override fun setClickListener(type: LoginClickEnum, onClickListener: OnClickListener) {
        when (type) {
            LoginClickEnum.LOGIN_CLICK_TYPE_WX -> binding.btnWxSign.setOnClickListener(onClickListener)
            LoginClickEnum.LOGIN_CLICK_TYPE_SMS -> binding.btnSms.setOnClickListener(onClickListener)
            else -> {
            }
        }
    }

    override fun isAgreementChecked(): Boolean = binding.loginAgreementView.isAgreementChecked()

    override fun checkAgreement() = binding.loginAgreementView.checkAgreement()
}
