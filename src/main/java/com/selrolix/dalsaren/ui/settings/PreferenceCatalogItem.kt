package com.selrolix.dalsaren.ui.settings

/**
 * 目录数据配置
 */
open class PreferenceCatalogItem(
        val title:String,
        val destinationIdentifier: Int
): BasePreference() {
}
