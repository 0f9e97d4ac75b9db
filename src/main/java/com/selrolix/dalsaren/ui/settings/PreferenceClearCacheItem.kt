/*
 * A clear-cache settings row. It is a PreferenceAlertConfirmItem built from the localized
 * clear-cache label and the red1 color, and both are read once, at construction.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.AppUtils

class PreferenceClearCacheItem : PreferenceAlertConfirmItem(
    LCApp.app.getString(R.string.preferences_settings_clears_cache),
    AppUtils.getColor(R.color.red1)
)
