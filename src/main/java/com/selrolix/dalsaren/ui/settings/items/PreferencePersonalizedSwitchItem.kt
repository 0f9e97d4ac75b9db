/*
 * Personalized recommendation switch row; the title comes from AOSPUtils and the enabled state
 * defaults to false.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

class PreferencePersonalizedSwitchItem(
    val title: String = AOSPUtils.getString(R.string.personalized_recommendation),
    val enabled: Boolean = false
) : BasePreference()
