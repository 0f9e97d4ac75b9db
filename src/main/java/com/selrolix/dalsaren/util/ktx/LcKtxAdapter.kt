/*
 * RecyclerView and node-adapter helpers. One finds the nearest expandable parent above a position.
 * Another sets up a GridLayoutManager with per-view-type span sizes. A third refreshes the whole
 * adapter only when doing so will not disturb scrolling or layout.
 */
package com.selrolix.dalsaren.util.ktx

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.selrolix.dalsaren.common.setGridLookup

/**
 * Walks back from position, inclusive, to 0 and returns the first node with a non-null childNode,
 * cast to T, with its index. It returns null when none is found.
 */
inline fun <reified T : BaseExpandNode> BaseNodeAdapter.findFootParentPosition(position: Int): Pair<T?, Int>? {
    for (i in position downTo 0) {
        val node = data[i] as BaseNode
        if (node.childNode != null) {
            return data[i] as T to i
        }
    }
    return null
}


/**
 * requirement layoutManager is GridLayoutManager
 * @receiver RecyclerView
 * @param spanCount Int
 */
fun RecyclerView.gradLayoutManager(spanCount: Int, map: (itemViewType: ItemViewType) -> Int = {
    if (it.type == 268436002) spanCount else 1
}) {
    // A GridLayoutManager is created only when no layout manager is set yet.
    layoutManager ?: run {
        layoutManager = GridLayoutManager(context, spanCount)
    }
    // An existing layout manager of another kind makes this throw IllegalAccessException.
    layoutManager as? GridLayoutManager ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
    val gridManager = layoutManager as GridLayoutManager
    // With the default map, view type 268436002 spans the full row and every other type takes one
    // span.
    gridManager.setGridLookup(this, map)
}

@SuppressLint("NotifyDataSetChanged")
fun RecyclerView.skinNotifyDataSetChanged() {
    val adapter = this.adapter
    // The refresh is skipped, not postponed, when the adapter is empty, the list is scrolling or a
    // layout pass is running.
    if (adapter == null || adapter.itemCount == 0) return
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !isComputingLayout) {
        adapter.notifyDataSetChanged()
    }
}
