/*
 * Drives a phone-number and SMS-code login screen whose actions live in a subclass-chosen view
 * model of type T. onCreate obtains the view model, and onCreateView then inflates the layout,
 * wires the country picker, the send-code and login buttons, and observes the view model's title,
 * button text, submittable flag and countdown. Phone validity from the picker flows through
 * onLoginValidityChanged into submitEnabled and the view model's phone fields. submitEnabled then
 * gates the send-code button and pin focus, while a running countdown keeps that button disabled.
 * onDarkModeChanged recolours views that exist only after onCreateView has run.
 */
package com.selrolix.dalsaren.ui.user.login

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hbb20.CountryCodePicker
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.util.AppUtils

abstract class BaseUserLoginFragment<T : BaseUserLoginViewModel> : BasicFragment() {

    private lateinit var viewPhoneLine: View
    private lateinit var viewCodeLine: View
    /**
     * Assigned in onCreate; reading it earlier throws, and every handler below depends on it.
     */
    lateinit var loginViewModel: T

    abstract val vmClass: Class<T>

    private lateinit var pinEditText: EditText
    private lateinit var mobileEditText: EditText
    private lateinit var originSpinner: CountryCodePicker
    private lateinit var loginBtn: Button
    private lateinit var backView: ImageView
    private lateinit var titleText: TextView
    private lateinit var sendCodeBtn: TextView

    /**
     * Send-code text colours for the valid and invalid phone states in light mode.
     */
    private val colorEnable = AOSPUtils.getColor(R.color.primary_yellow)
    private val colorDisable = AOSPUtils.getColor(R.color.tertiary_surface_text)

    /**
     * Called by the picker each time phone validity flips; it keeps submitEnabled and the view
     * model's phone fields in step with the picker.
     */
    private fun onLoginValidityChanged(isValid: Boolean) {

        // The check comes before the assignment below, so the button is recoloured only on a real
        // change of state.
        if (loginViewModel.submitEnabled.value != isValid) {
            updateCodeBtn(isValid)
        }
        loginViewModel.submitEnabled.value = isValid
        // When invalid, both values are empty, which clears countryCode and phone in the view
        // model; formattedPhone is still copied either way.
        val countryCode = if (isValid) originSpinner.selectedCountryCode else ""
        val fullPhoneNumber = if (isValid) originSpinner.fullNumber else ""
        loginViewModel.countryCode = countryCode
        // For example, country code "1" with full number "15551234567" stores phone "5551234567".
        loginViewModel.phone = fullPhoneNumber.removePrefix(countryCode)
        loginViewModel.formattedPhone = originSpinner.formattedFullNumber
    }

    /**
     * The typed pin is handed to the view model before login runs, and the keyboard is then
     * hidden.
     */
    private fun onLoginClick(view: View) {
        loginViewModel.smsCode = pinEditText.text?.toString()
        loginViewModel.login()
        requireActivity().hideSoftInput()
    }


    /**
     * In dark mode a valid state uses white text; every other case uses colorEnable or
     * colorDisable.
     */
    private fun updateCodeBtn(valid: Boolean) {
        val darkMode = DarkModelUtil.isDarkMode()

        if (darkMode && valid) {
            // 夜间模式且按钮可用时直接使用白色字体
            sendCodeBtn.setTextColor(Color.WHITE)
        } else {
            // 其余情况
            sendCodeBtn.setTextColor(if (valid) colorEnable else colorDisable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it survives view recreation and is shared
        // by all observers set up in onCreateView.
        loginViewModel = ViewModelProviders.of(this).get(vmClass)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.login_fragment, container, false)
        titleText = rootView.findViewById(R.id.title)
        backView = rootView.findViewById(R.id.backLayout)
        originSpinner = rootView.findViewById(R.id.originSpinner)
        mobileEditText = rootView.findViewById(R.id.ccp_full_phone)
        sendCodeBtn = rootView.findViewById(R.id.sendCode)
        viewPhoneLine = rootView.findViewById(R.id.view_phone_line)
        viewCodeLine = rootView.findViewById(R.id.view_code_line)
        sendCodeBtn.background = createRoundedDrawable(
            AppUtils.getColor(R.color.transparent),
            DimensionUtil.dpToPxFloat(22),
        )
        sendCodeBtn.textSize = 14f
        sendCodeBtn.clickOnce {
            // A null submittable value counts as not submittable, so no code is requested.
            if (loginViewModel.submitEnabled.value == true) {
                loginViewModel.requestSmsCode()
            }
        }
        backView.clickOnce {
            activity?.onBackPressed()
        }
        // Binds the phone field to the picker so that typing there triggers the validity listener
        // registered below.
        originSpinner.registerCarrierNumberEditText(mobileEditText)
        originSpinner.setCustomMasterCountries("CN,US,JP,TW,HK")
        originSpinner.setCcpDialogShowFlag(false)
        originSpinner.setCcpDialogShowNameCode(false)
        originSpinner.setCustomDialogTextProvider(object : CountryCodePicker.CustomDialogTextProvider {
            override fun getCCPDialogNoResultACK(
                language: CountryCodePicker.Language?,
                nameCode: String?
            ): String {
                return "没有找到"
            }

            override fun getCCPDialogTitle(
                language: CountryCodePicker.Language?,
                englishLanguageName: String?
            ): String {
                return "选择国家/地区"
            }

            override fun getCCPDialogSearchHintText(
                language: CountryCodePicker.Language?,
                englishLanguageName: String?
            ): String {
                return "搜索..."
            }
        })
        // This listener is the only path that writes submitEnabled in this class.
        originSpinner.setPhoneNumberValidityChangeListener {
            onLoginValidityChanged(it)
        }
        pinEditText = rootView.findViewById(R.id.pin)

        loginBtn = rootView.findViewById(R.id.login)
        AOSPUtils.safeSetHeight(loginBtn, DimensionUtil.dpToPxInt(55))
        loginBtn.background = createRoundedDrawable(
            AppUtils.getColor(2131099784),
            DimensionUtil.dpToPxFloat(32),
        )
        loginBtn.setOnClickListener {
            onLoginClick(it)
        }
        // Observers use the view lifecycle, so they stop when the view is destroyed and are
        // registered again on the next onCreateView.
        loginViewModel.titleText.observe(viewLifecycleOwner) {
            this@BaseUserLoginFragment.titleText.text = it
        }
        loginViewModel.loginButtonText.observe(viewLifecycleOwner) {
            this@BaseUserLoginFragment.loginBtn.text = it
        }
        loginViewModel.submitEnabled.observe(viewLifecycleOwner) {
            onSubmittableChanged(it)
        }
        loginViewModel.countdownLive.observe(viewLifecycleOwner, Observer {
            // A null countdown leaves the button unchanged.
            it ?: return@Observer
            // For a negative value such as -1, the button is enabled and shows the login_button
            // string. For 5, it is disabled and shows the seconds left.
            this@BaseUserLoginFragment.sendCodeBtn.isEnabled = it < 0
            this@BaseUserLoginFragment.sendCodeBtn.text = if (it < 0) requireContext().getString(R.string.login_button) else "${it}s 后重试"
        })
        return rootView
    }

    /**
     * Reacts to submitEnabled. It does nothing while a countdown runs, so a change in validity
     * cannot re-enable sending early.
     */
    private fun onSubmittableChanged(b: Boolean?) {
        // With no countdown value, -1 is assumed, which means not counting. A value of 0 still
        // counts as in countdown.
        val isInCountdown = (loginViewModel.countdownLive.value ?: -1) >= 0
        if (b == null || isInCountdown) {
            return
        }

        // The button is toggled only once a phone number has been typed. On a valid number, focus
        // moves to the pin field.
        if (mobileEditText.text.length > 0) {
            sendCodeBtn.isEnabled = b
            if (b) {
                pinEditText.requestFocus()
            }
        }
    }

    /**
     * Applies the theme palette to every line, icon, text and picker colour found in onCreateView.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        LcTheme.setDarkMode(darkMode)
        val colors = LcTheme.getColors(darkMode)
        viewPhoneLine.setBackgroundColor(colors.line)
        viewCodeLine.setBackgroundColor(colors.line)
        backView.setColorFilter(colors.text)
        titleText.setTextColor(colors.text)
        originSpinner.setDialogTextColor(colors.text)
        originSpinner.setArrowColor(colors.text)
        originSpinner.setContentColor(colors.text)
        originSpinner.setDialogBackgroundColor(colors.background)
        mobileEditText.setTextColor(colors.text)
        mobileEditText.setHintTextColor(colors.textSecondary)
        pinEditText.setHintTextColor(colors.textSecondary)
        pinEditText.setTextColor(colors.text)
        // Validity is read from the picker directly, because submitEnabled may not yet reflect it.
        if (originSpinner.isValidFullNumber()) {
            sendCodeBtn.setTextColor(colors.text)
        } else {
            sendCodeBtn.setTextColor(colorDisable)
        }
        sendCodeBtn.background = createRoundedDrawable(
            colors.background,
            DimensionUtil.dpToPxFloat(22),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus and the keyboard are deferred 200 ms rather than applied immediately while the
        // view is being attached.
        mobileEditText.postDelayed({ mobileEditText.focusAndShowKeyboard() }, 200)
    }
}
