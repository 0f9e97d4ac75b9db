/*
 * Settings row model for account management, titled from a string resource by default.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

class PreferenceAccountInfoItem(val title: String = AppUtils.getStringRes(R.string.setting_account_manager)) : BasePreference()
