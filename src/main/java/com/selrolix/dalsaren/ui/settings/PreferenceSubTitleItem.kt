/*
 * Describes a settings subtitle row whose text defaults to a string resource and which carries an
 * enabled flag.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceSubTitleItem(val subTitle: String = AppUtils.getStringRes(R.string.preference_sub_title),
                             val enabled: Boolean
                             ) : BasePreference()
