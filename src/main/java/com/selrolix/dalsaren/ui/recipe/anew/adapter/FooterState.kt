/*
 * Holds the paging cursor and the expand, end-of-data and loaded-more flags for one footer.
 * collect clears all three flags, while the cursor string is kept.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import com.selrolix.dalsaren.model.Cursor

/**
 * 尾布局状态
 */
data class FooterState(
    var cursor: String? = null,
    /**
     * true 展开状态
     * false 收起状态
     */
    var isExpand: Boolean = false,
    /**
     * true 数据源无更多，
     * false 未无更多数据
     */
    var dataEnd: Boolean = false,
    /**
     * true 是否加载数据
     * false 是否加载过数据
     */
    var isMore: Boolean = false,
) {

    fun collect() {
        dataEnd = false
        this.isMore = false
        this.isExpand = false
    }

    fun expand() {
        this.isExpand = true
    }

    /**
     * Stores nextCursor and marks that more data was loaded. A null or empty nextCursor sets
     * dataEnd to true. No call here ever sets dataEnd back to false; only collect clears it.
     */
    fun toCursor(cursor: Cursor) {
        // 是否加载过更多数据
        if (!this.isMore) {
            this.isMore = true
        }
        this.cursor = cursor.nextCursor
        if (cursor.nextCursor.isNullOrEmpty()) {
            this.dataEnd = true
        }
    }
}
