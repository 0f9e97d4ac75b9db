package com.selrolix.dalsaren.ui.search.suggestion

/**
 * 加载搜索建议事件
 *
 * @param key 加载关键字
 */
data class LoadSearchSuggestionEvent(val key: String)
