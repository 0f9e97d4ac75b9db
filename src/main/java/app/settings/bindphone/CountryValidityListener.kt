/*
 * Enables the submit button only while the country code picker reports a valid number. When the
 * number is valid, it focuses the phone field and stores the country code and national number in
 * the activity's phoneInfo, which the submit handler reads later.
 */
package app.settings.bindphone

import app.base.Logger
import com.hbb20.CountryCodePicker
import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity

class CountryValidityListener(private val activity: BindPhoneActivity) :
        CountryCodePicker.PhoneNumberValidityChangeListener {
    override fun onValidityChanged(isValid: Boolean) {
        val countryCode = if (isValid) activity.ccp.selectedCountryCode else ""
        val phoneNumberWithCountryCode = if (isValid) activity.ccp.fullNumber else ""

        Logger.d("BindPhoneActivity", "countryCode = $countryCode" +
                " phoneNumberWithCountryCode = $phoneNumberWithCountryCode")
        activity.submitButton.isEnabled = isValid
        if (isValid) {
            activity.phoneEdit.requestFocus()
            activity.phoneInfo.run {
                this.countryCode = countryCode
                // The full number starts with the country code; keep only the national part.
                val fullNumber = activity.ccp.fullNumber
                // For example, countryCode "44" and fullNumber "447700900123" leave phone as
                // "7700900123".
                this.phone = fullNumber.substring(countryCode.length, fullNumber.length)
            }
        }
    }
}
