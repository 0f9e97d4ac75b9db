/*
 * Folds each emission of a next-page load into state through withLoadResult, and when the shared
 * success counter passes one, stores the resulting feeds in the view model's feed cache under its
 * pending and current indices.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import kotlin.jvm.internal.Ref

class LoadNextPageReducer(private val successSum: Ref.IntRef, private val viewModel: PageVideoViewModel) :
    (PageVideoState, Async<Pair<ArrayList<RecipeVideoModel>?, String?>>) -> PageVideoState {
    override fun invoke(
        state: PageVideoState,
        async: Async<Pair<ArrayList<RecipeVideoModel>?, String?>>
    ): PageVideoState {
        // Passes false here, where the single-video reducer passes true.
        val new = state.withLoadResult(false, async)
        if (new.feedsAsync is Success) {
            // the feeds are cached from the second successful page on
            if(++successSum.element > 1) {
                viewModel.feedCache.store(viewModel.pendingIndex, viewModel.currentIndex, new.feeds)
            }
        }
        return new
    }

}
