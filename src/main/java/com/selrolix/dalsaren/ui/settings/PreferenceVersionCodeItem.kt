/*
 * Version row model taking a title whose default is a localized string resource.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceVersionCodeItem(
    title: String = AppUtils.sharedInstance.getStringRes(R.string.self_settings_version_ltem_title)
): BasePreference() {
}
