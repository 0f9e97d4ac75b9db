/*
 * Autoplay switch row; the caller must pass the current state, and the title defaults from
 * resources.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceAutoplayItem(
        val title:String = AppUtils.getString(R.string.auto_play),
        val autoplayEnabled:Boolean
): BasePreference()
