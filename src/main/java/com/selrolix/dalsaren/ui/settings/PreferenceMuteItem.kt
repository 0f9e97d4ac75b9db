/*
 * Data for the mute switch row: a title that defaults to the localized mute label, and a muted
 * state that the caller must always pass.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceMuteItem(
    val title: String = AppUtils.getStringRes(R.string.preference_mute_title),
    val muted:Boolean
    ) : BasePreference()
