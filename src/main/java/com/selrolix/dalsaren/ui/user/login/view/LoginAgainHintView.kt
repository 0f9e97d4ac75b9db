/*
 * Shows a login-again prompt by inflating a layout into this FrameLayout and resolving its
 * required children into a binding. The account button gets a fixed red pill background once, and
 * applyDarkMode styles the title, the phone button and the embedded agreement row from a palette.
 * Configuration changes run the stored mode through ThemeModes.nextMode and restyle only when the
 * result differs. Click listeners are routed by LoginClickEnum to the two buttons, and agreement
 * queries go straight to the LoginAgreementView.
 */
package com.selrolix.dalsaren.ui.user.login.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.ui.user.login.LoginClickEnum

import unnamed.LoginAgainHintViewBinding
import unnamed.LoginClickable
import unnamed.ResourceHelper
import unnamed.ThemeColors
import unnamed.ThemeModes
import unnamed.ThemeUtils
import unnamed.ViewBackgroundUtils
import unnamed.dp

class LoginAgainHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LoginClickable {

    /**
     * Assigned exactly once in init, after every required child has been found; all later methods
     * read views through it.
     */
    private val binding: LoginAgainHintViewBinding
    /**
     * Corner radius is half of this value, for example 55dp gives 27.5dp, so both buttons get
     * rounded ends.
     */
    private val buttonHeight = 55.dp
    /**
     * Last mode that onConfigurationChanged styled for. Init styles from
     * ThemeUtils.isCurrentDarkMode without touching it, so the first configuration change compares
     * against 1.
     */
    private var currentMode = 1

    init {
        // Inflating with attachToRoot false returns the layout root rather than this view, so it
        // can be cast for the binding before it is added by hand.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.login_again_hint_view, this, false)
        this.addView(root)
        // 缺少必需的子view时抛出异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        // Each lookup throws a NullPointerException naming the resource if the layout lacks the
        // id, so a layout mismatch fails at construction.
        val btnAccount = ViewBindings.findChildViewById<LCButton>(root, R.id.btn_account)
            ?: throw missingView(R.id.btn_account)
        val btnPhoneMethod = ViewBindings.findChildViewById<LCButton>(root, R.id.btn_phone_method)
            ?: throw missingView(R.id.btn_phone_method)
        val loginAgreementView = ViewBindings.findChildViewById<LoginAgreementView>(root, R.id.login_agreement_view)
            ?: throw missingView(R.id.login_agreement_view)
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.iv_login_again_avatar)
            ?: throw missingView(R.id.iv_login_again_avatar)
        val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_login_again_title)
            ?: throw missingView(R.id.tv_login_again_title)
        // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
        binding = LoginAgainHintViewBinding(
            root as LinearLayoutCompat,
            btnAccount,
            btnPhoneMethod,
            loginAgreementView,
            imageView,
            tvTitle
        )
        // The account button is colored only here; applyDarkMode never changes it.
        ViewBackgroundUtils.setRoundedBackground(
            btnAccount,
            ResourceHelper.getColor(R.color.red_2),
            buttonHeight / 2f
        )

        // Must follow the binding assignment, since applyDarkMode reads it.
        applyDarkMode(ThemeUtils.isCurrentDarkMode)
    }

    /**
     * Public, so a caller can restyle directly without going through the mode check in
     * onConfigurationChanged.
     */
    fun applyDarkMode(isDark: Boolean) {
        binding.run {
            ThemeColors.styleOf(isDark).also {
                tvTitle.setTextColor(it.textColor)
                ViewBackgroundUtils.setRoundedBackground(
                    btnPhoneMethod,
                    it.accentColor,
                    buttonHeight / 2f
                )
                btnPhoneMethod.setTextColor(it.textColor)
                // The darkMode setter runs LoginAgreementView.applyStyle, so the row restyles
                // itself.
                loginAgreementView.darkMode = isDark
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // If nextMode reports the stored mode unchanged, nothing is restyled.
        val expectNewMode = ThemeModes.nextMode(currentMode, ThemeUtils.isCurrentDarkMode)
        if (expectNewMode == currentMode) return
        currentMode = expectNewMode
        applyDarkMode(ThemeModes.isDark(expectNewMode))
    }

    /**
     * Types other than ACC and OTHER are ignored, and a second call for the same type replaces the
     * earlier listener.
     */
    override fun setClickListener(type: LoginClickEnum, onClickListener: OnClickListener) {
        when (type) {
            LoginClickEnum.LOGIN_CLICK_TYPE_ACC -> {
                binding.btnAccount.setOnClickListener(onClickListener)
            }
            LoginClickEnum.LOGIN_CLICK_TYPE_OTHER -> {
                binding.btnPhoneMethod.setOnClickListener(onClickListener)
            }
            else -> Unit
        }
    }

    override fun isAgreementChecked(): Boolean = binding.loginAgreementView.isAgreementChecked()

    override fun checkAgreement() {
        binding.loginAgreementView.checkAgreement()
    }
}
