/*
 * Tells a GridLayoutManager how many columns each search result row spans. The choice depends only
 * on the adapter's view type at that position.
 */
package com.selrolix.dalsaren.ui.search.result

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selrolix.dalsaren.util.LCLogger

class BaseGridLayoutSpanLookup(
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    val wideSpanSize: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // These view types take the wide span, every other type a single column
        return when(adapter.getItemViewType(position))
        {
            // With wideSpanSize 2, a title or empty row takes the whole line. Two TYPE_RECIPE rows
            // share one line, with one column each.
            SearchResultAdapter.TYPE_EMPTY,
            SearchResultAdapter.TYPE_TITLE,
            BaseQuickAdapter.HEADER_VIEW,
            BaseQuickAdapter.LOAD_MORE_VIEW,
            BaseQuickAdapter.FOOTER_VIEW,
            BaseQuickAdapter.EMPTY_VIEW ->
                wideSpanSize
            else -> 1
        }
    }
    companion object {
        private val logger = LCLogger(tag = "BaseGridLayoutSpanLookup")
    }
}
