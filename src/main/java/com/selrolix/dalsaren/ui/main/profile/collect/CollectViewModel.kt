/*
 * Drives paged loading of collected recipes through MvRx. fetchCollects asks RecipeRepository for
 * 15 recipes at a time, maps them with CollectItemMapper, and folds each async result into state
 * through generateNewState.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.RecipeRepository

class CollectViewModel(state: CollectState) : LanfanViewModel<CollectState>(state) {

    fun fetchCollects(refresh: Boolean) {
        withState {
            // Skips the call while a request is in flight, so repeated triggers don't start
            // parallel loads.
            if (it.request is Loading) return@withState
            // Load-more stops once hasNextPage reports no further pages, but a refresh always
            // proceeds.
            if (!refresh && !it.hasNextPage()) return@withState
            // A refresh starts over with a null cursor, while load-more continues from the stored
            // cursor.
            val cursor = if (refresh) null else it.cursor
            execute(RecipeRepository.instance().fetchRecipes(cursor, 15).map(CollectItemMapper)) {
                logPageResult(it, !refresh)
                generateNewState(it, refresh)
            }
        }
    }

    private fun logPageResult(async: Async<Pair<List<CollectItem>, String>>, loadMore: Boolean) {
    }

    companion object : MvRxViewModelFactory<CollectViewModel, CollectState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectState
        ): CollectViewModel {
            return CollectViewModel(state)
        }
    }
}
