/*
 * A logout settings row. It is a PreferenceAlertConfirmItem built from the localized logout label
 * and the secondary text color, both read when the row is constructed.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.AppUtils

class PreferenceLogoutItem : PreferenceAlertConfirmItem(
    LCApp.app.getString(R.string.preferences_settings_logout),
    AppUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor)
) {
}
