/*
 * Keeps phone, country code and verification code as mutable view-model text.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager

import com.draberia.dalsaren.common.ui.BaseViewModel

class BindPhoneViewModel : BaseViewModel() {
    var phone = ""
    var countryCode = ""
    var verificationCode = ""
}
