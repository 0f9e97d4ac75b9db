package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

/**
 *  一个危险选项数据配置
 *  [action] 要执行的操作
 *  [color] 操作的颜色
 *  [desiredHeightDp] dp值
 */
abstract class PreferenceAlertConfirmItem(
        val action: String,
        val color: Int = AppUtils.getColor(R.color.secondaryTextColor),
        val desiredHeightDp: Int = 56
) : BasePreference() {
}
