/*
 * Privacy settings row that carries a destination identifier, with a title that defaults from
 * resources.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferencePrivacySettingsItem(
        val destinationIdentifier: Int,
        val title:String = AppUtils.getString(R.string.string_privacy_settings)
) :BasePreference() {
}
