/*
 * Model for the Wi-Fi autoplay row: a title from resources plus the initial switch state.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceAutoplayItem(val title: String = AppUtils.getStringRes(R.string.setting_wifi_autoplay), val autoPlay: Boolean) : BasePreference()
