/*
 * Avatar row data with no fields; only its type marks it among the BasePreference items.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

/**
 *  个人图像数据设置
 */
class PreferenceProfileImageItem : BasePreference() {
    init {
        LCApp.getContext().getString(R.string.string_user_info_item_avatar)
    }
}
