package com.selrolix.dalsaren.ui.main.plan.replace

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Replace Plan SpanSizeLookup
 */
class ReplacePlanSpanSizeLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Any other type spans one column, including -1 when no adapter is attached.
     */
    override fun getSpanSize(position: Int): Int {
        // Items of this view type take the whole row of the 3-column grid
        return when (recyclerView.adapter?.getItemViewType(position) ?: -1) {
            268436002 -> 3
            else -> 1
        }
    }
}
