package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.lcactionbar.R

/** 登出数据源 */
class PreferenceLogoutItem : PreferenceAlertConfirmItem(
    LCApp.getContext().getString(com.selrolix.dalsaren.R.string.logout),
        AppUtils.getColor(R.color.secondaryTextColor)
) {
}
