/*
 * Row model holding only a title, which defaults to the localized system-settings page title.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

class PreferenceSystemSettingsItem(
    val title: String = AOSPUtils.getString(R.string.page_title_settings_system)
): BasePreference()
