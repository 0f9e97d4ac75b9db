/*
 * Tells a GridLayoutManager how many columns each adapter item fills: items of type
 * CollectEditView_ take one span, and every other item takes the full span count of the fragment's
 * grid layout manager.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.ui.main.collect.CollectEditView_

class CollectAlbumRecipesSpanSizeLookup(
    private val adapter: EpoxyControllerAdapter,
    private val manager: GridLayoutManager,
    private val fragment: CollectAlbumRecipesFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val list = adapter.Kkkkkkkkkkkkkkkkkkkkkkkkkk()

        // With an empty list, the given manager's full span count is returned without indexing
        // into the list.
        if (list.isEmpty()) {
            return manager.spanCount
        }

        return when (list[position]) {
            is CollectEditView_ ->
                1
            else ->
                CollectAlbumRecipesFragment.gridLayoutManagerOf(fragment).spanCount
        }
    }
}
