/*
 * Sets how many grid columns each Epoxy model takes by reading the adapter's current model list.
 * Loading, error, empty and footer rows take the full width, author videos take one column, and
 * any other model takes two.
 */
package com.selrolix.dalsaren.ui.recipe.author

import androidx.recyclerview.widget.GridLayoutManager
import com.selrolix.dalsaren.common.base.state.ErrorStateModel
import com.selrolix.dalsaren.common.base.state.LoadingStateModel
import unnamed.EpoxyControllerAdapter
import unnamed.EmptyStateModel
import unnamed.ErrorModel
import unnamed.FooterModel
import unnamed.LoadingModel
import unnamed.RecipeAuthorVideoModel

class RecipeAuthorSpanSizeLookup(
    private val epoxyAdapter: EpoxyControllerAdapter,
    private val manager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val models = epoxyAdapter.differ.currentList
        // With no models yet, every position gets the full span count, so a lookup before the
        // first diff lands never indexes into an empty list.
        if (models.isEmpty()) return manager.spanCount
        // State and footer rows span the full width, videos take one column
        return when (models[position]) {
            is LoadingModel, is ErrorModel, is FooterModel, is LoadingStateModel, is EmptyStateModel, is ErrorStateModel -> manager.spanCount
            is RecipeAuthorVideoModel -> 1
            else -> 2
        }
    }
}
