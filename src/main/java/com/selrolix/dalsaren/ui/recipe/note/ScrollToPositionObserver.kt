package com.selrolix.dalsaren.ui.recipe.note

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Each time the scroll state changes, this listener reports to NoteViewModel, as the selected
 * index, the first fully visible row, or else the first partly visible one.
 */
class ScrollToPositionObserver(private val viewModel: NoteViewModel) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()   // 第一个完全可视的 item
            // -1 means no row is fully visible, for example a row taller than the list, so the
            // first partly visible row is used; that can also be -1 when the list is empty.
            val position = if (firstVisibleItemPosition == -1) {
                layoutManager.findFirstVisibleItemPosition()
            } else {
                firstVisibleItemPosition
            }

            viewModel.setSelectedIndex(position)

        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

    }


}
