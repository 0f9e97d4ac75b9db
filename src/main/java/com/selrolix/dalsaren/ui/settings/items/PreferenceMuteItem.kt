/*
 * Switch row for the largest media volume option; the caller supplies the muted state.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceMuteItem(
        val title: String = AppUtils.getString(R.string.largest_media_volume),
        val muted: Boolean
) : BasePreference()
