/*
 * Settings row model holding a destination identifier and a title that defaults to a string
 * resource.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PermissionSettingsItem(val destinationIdentifier: Int, val title: String = AppUtils.getStringRes(R.string.setting_enter_permission_setting)) : BasePreference()
