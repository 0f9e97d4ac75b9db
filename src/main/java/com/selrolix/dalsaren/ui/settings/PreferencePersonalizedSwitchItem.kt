/*
 * Carries a switch row's title, defaulting to a localized string resource, and its checked state,
 * false unless given.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

class PreferencePersonalizedSwitchItem(
    val title: String = AOSPUtils.getString(R.string.settings_toggle_personalized_recommend),
    val checked: Boolean = false
): BasePreference()
