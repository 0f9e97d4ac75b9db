package com.selrolix.dalsaren.ui.search.result

/**tag 更新 */
data class SearchTagUpdate(
    val data: List<SearchFilterItem>,
    /**是否刷新指定 position 的 item*/
    var isUpdatePosition: Boolean = false,
    val position: Int = 0
)
