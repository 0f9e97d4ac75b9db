/*
 * Clear-cache confirm row that passes a resource string as the action and the secondary text
 * color, and keeps the inherited height of 56.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.AppUtils

class PreferenceClearCacheItem : PreferenceAlertConfirmItem(
    LCApp.getContext().getString(R.string.clear_cache),
        AppUtils.getColor(R.color.secondaryTextColor)
) {
}
