/*
 * Settings row model for the block list, titled from a string resource.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

class PreferenceBlackListItem(val title: String = AOSPUtils.getString(R.string.block_list)) : BasePreference()
