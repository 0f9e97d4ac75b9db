/*
 * Settings list entry that pairs a destination id with a title, which defaults to the
 * R.string.setting text.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferencePrivacySettingsItem(
    val destinationId: Int,
    val title: String = AppUtils.getString(R.string.setting),
) : BasePreference()
