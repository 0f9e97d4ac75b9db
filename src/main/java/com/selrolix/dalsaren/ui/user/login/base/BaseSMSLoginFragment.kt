/*
 * Builds the phone-number and SMS-code login screen on top of a view model of type T, which the
 * concrete fragment names through getViewModelClass. onCreate obtains the view model. onCreateView
 * then inflates the layout, wires the clicks and subscribes to the view model's LiveData.
 * applyTheme recolors those same views, so it depends on onCreateView having run first. The view
 * model's title, button text, canSubmit and countdownSeconds drive what is shown, and taps call
 * back into the view model. Two observers set the send button's enabled state, and the countdown
 * wins while it is running.
 */
package com.selrolix.dalsaren.ui.user.login.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.hbb20.CountryCodePicker
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

import unnamed.DelayedRunnable
import unnamed.DimenUtils
import unnamed.IngredientFormatHolder
import unnamed.LoginClickListener
import unnamed.PhoneValidityListener
import unnamed.ThemeManager
import unnamed.ViewBackgroundUtils
import unnamed.ViewClickUtils

abstract class BaseSMSLoginFragment<T : BaseUserLoginViewModel> : BasicFragment() {

    private lateinit var titleText: TextView
    private lateinit var countryCodePicker: CountryCodePicker
    private lateinit var mobileEditText: EditText
    private lateinit var pinEditText: EditText
    private lateinit var sendCodeBtn: TextView
    private lateinit var loginBtn: Button

    private lateinit var backView: ImageView
    private lateinit var viewPhoneLine: View
    private lateinit var viewCodeLine: View

    private val arrowColor = AOSPUtils.getColor(2131100019)

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var loginViewModel: T

    abstract fun getViewModelClass(): Class<T>

    /**
     * Used as the send button's text color in applyTheme when countryCodePicker.f() returns false.
     */
    private val disabledTextColor = AOSPUtils.getColor(2131100018)

    /**
     * Reads every lateinit view, so it must only be called after onCreateView has assigned them.
     */
    override fun applyTheme(isNight: Boolean) {
        val channelStyle = ThemeManager.getStyle(isNight)

        viewPhoneLine.setBackgroundColor(channelStyle.lineColor)
        viewCodeLine.setBackgroundColor(channelStyle.lineColor)

        backView.setColorFilter(channelStyle.textColor)

        titleText.setTextColor(channelStyle.textColor)

        countryCodePicker.setDialogTextColor(channelStyle.textColor)
        countryCodePicker.setArrowColor(channelStyle.textColor)
        countryCodePicker.setContentColor(channelStyle.textColor)
        countryCodePicker.setDialogBackgroundColor(channelStyle.backgroundColor)

        mobileEditText.setTextColor(channelStyle.textColor)
        mobileEditText.setHintTextColor(channelStyle.hintColor)

        pinEditText.setHintTextColor(channelStyle.hintColor)
        pinEditText.setTextColor(channelStyle.textColor)

        // The send button's text color depends on countryCodePicker.f(): the theme text color when
        // true, disabledTextColor otherwise.
        if (countryCodePicker.f()) {
            sendCodeBtn.setTextColor(channelStyle.textColor)
        } else {
            sendCodeBtn.setTextColor(disabledTextColor)
        }

        // Replaces the background set in onCreateView with one in the theme's background color,
        // keeping the same 22dp corner radius.
        sendCodeBtn.setBackground(
            ViewBackgroundUtils.createRoundedBackground(
                channelStyle.backgroundColor,
                DimenUtils.dpToPx(22)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the observers registered there always find loginViewModel
        // set; the provider scopes the instance to this fragment.
        loginViewModel = ViewModelProvider(this).get(getViewModelClass())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_sms_login, container, false).apply {
        titleText = findViewById(R.id.titleText)
        backView = findViewById(R.id.backView)

        countryCodePicker = findViewById(R.id.countryCodePicker)
        mobileEditText = findViewById(R.id.mobileEditText)

        sendCodeBtn = findViewById(R.id.sendCodeBtn)
        viewPhoneLine = findViewById(R.id.viewPhoneLine)
        viewCodeLine = findViewById(R.id.viewCodeLine)
        // This is the unthemed starting background; applyTheme later replaces it.
        sendCodeBtn.setBackground(
            ViewBackgroundUtils.createRoundedBackground(
                IngredientFormatHolder.getColor(2131099676),
                DimenUtils.dpToPx(22)
            )
        )
        sendCodeBtn.setTextSize(14f)

        // A tap only forwards to submit when canSubmit is exactly true; submit then also checks
        // isReadyToSubmit.
        ViewClickUtils.setOnClick(sendCodeBtn) {
            if (loginViewModel.canSubmit.value == true) {
                loginViewModel.submit()
            }
        }
        ViewClickUtils.setOnClick(backView) {
            // If the fragment is already detached, activity is null and the tap does nothing.
            activity?.onBackPressed()
        }
        countryCodePicker.j(mobileEditText)

        // limit the picker to CN, US, JP, TW and HK
        countryCodePicker.setCustomMasterCountries("CN,US,JP,TW,HK")

        // hide flags and name codes in the country dialog
        countryCodePicker.setCcpDialogShowFlag(false)
        countryCodePicker.setCcpDialogShowNameCode(false)
        countryCodePicker.setCustomDialogTextProvider(EmptyDialogListener())
        countryCodePicker.setPhoneNumberValidityChangeListener(PhoneValidityListener(this@BaseSMSLoginFragment))

        // The pin field and login button are looked up only after the picker setup; applyTheme
        // still needs both assigned.
        pinEditText = findViewById(R.id.pinEditText)
        loginBtn = findViewById(R.id.loginBtn)

        AOSPUtils.safeSetHeight(loginBtn, DimenUtils.dpToPxInt(55))

        loginBtn.setBackground(
            ViewBackgroundUtils.createRoundedBackground(
                IngredientFormatHolder.getColor(2131099813),
                DimenUtils.dpToPx(32)
            )
        )

        loginBtn.setOnClickListener(LoginClickListener(this@BaseSMSLoginFragment))

        // Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
        // re-creating the view does not stack duplicates.
        loginViewModel.titleText.observe(viewLifecycleOwner, Observer<String> { text ->
            titleText.text = text
        })

        loginViewModel.liveLoginButtonText.value.observe(
            viewLifecycleOwner,
            Observer<String> { text ->
                loginBtn.text = text
            }
        )

        // Skips the update while a countdown value of 0 or more is stored. For example, with
        // countdown 12 a true flag is ignored; with -1 or null it enables the button.
        loginViewModel.canSubmit.observe(viewLifecycleOwner, Observer<Boolean?> { flag ->
            val countdown = loginViewModel.countdownSeconds.value
            val isCounting = countdown != null && countdown >= 0

            // the countdown observer owns the send button while it runs
            if (flag != null && !isCounting) {
                // When the mobile field is empty, the button keeps its current state, and focus
                // does not move to the pin field.
                if (mobileEditText.text.isNotEmpty()) {
                    sendCodeBtn.setEnabled(flag)
                    if (flag) {
                        pinEditText.requestFocus()
                    }
                }

            }
        })

        // A null value (initial state or after resetState) changes nothing. For 42 the button is
        // disabled and shows "42s" with its suffix. For -1 it is re-enabled and shows the resource
        // string.
        loginViewModel.countdownSeconds.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(seconds: Int?) {
                if (seconds != null) {
                    sendCodeBtn.setEnabled(seconds < 0)
                    val text =
                        if (seconds < 0) this@BaseSMSLoginFragment.context!!.getString(2131886503) else "${seconds}s 后重试"
                    sendCodeBtn.setText(text)
                }
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posts the runnable on the mobile field's queue, so it runs about 200 ms after
        // onViewCreated returns, not inside it.
        mobileEditText.postDelayed(DelayedRunnable(this, 4), 200);
    }

    /**
     * All three callbacks have empty bodies; an instance is passed to setCustomDialogTextProvider
     * in onCreateView.
     */
    class EmptyDialogListener : CountryCodePicker.d {
        override fun a() {
        }

        override fun b() {
        }

        override fun c() {
        }

    }
}
