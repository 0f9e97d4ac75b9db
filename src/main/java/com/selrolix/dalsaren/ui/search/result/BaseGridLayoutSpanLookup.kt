package com.selrolix.dalsaren.ui.search.result

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.util.LCLogger

/**
 * Span size depends only on the item's view type, so changing a provider's itemViewType also
 * changes its width here unless this list is updated.
 */
class BaseGridLayoutSpanLookup(
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    val wideSpanSize: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // These view types take the wide span, every other type a single column
        return when(adapter.getItemViewType(position))
        {
            1623,
            1624,
            268435729,
            268436002,
            268436275,
            268436821 ->
                wideSpanSize
            else -> 1
        }
    }
    companion object {
        private val logger = LCLogger(tag = "BaseGridLayoutSpanLookup")
    }
}
