/*
 * Abstract confirm-row model with action text, a color defaulting to primary, and a 56 dp height.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.util.AppUtils

abstract class PreferenceAlertConfirmItem(val action: String, val color: Int = AppUtils.getColor(com.selrolix.dalsaren.repo.R.color.colorPrimary), val desiredHeightDp: Int = 56) : BasePreference()
