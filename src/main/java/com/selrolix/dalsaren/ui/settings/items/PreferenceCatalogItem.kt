package com.selrolix.dalsaren.ui.settings.items

/**
 * 目录数据配置
 */
open class PreferenceCatalogItem(
        val title:String,
        val destinationIdentifier: Int
): BasePreference() {
}
