package com.selrolix.dalsaren.ui.main.tab_collect.collect

/**
 * 将选中食谱加入收藏专辑事件
 */
data class AddCheckedToAlbumEvent(
    val recipeId: String?,
    val collectAlbumName: String?
)
