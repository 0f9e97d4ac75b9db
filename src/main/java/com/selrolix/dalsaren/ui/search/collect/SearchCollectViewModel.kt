/*
 * Loads pages of recipe search results for one search key and keeps them in SearchState.
 * fetchFeeds asks the repository for a 15-item page by cursor, turns it into SearchCollectModel
 * items and folds each request update into state through withResult. The companion factory builds
 * the view model from the state's key.
 */
package com.selrolix.dalsaren.ui.search.collect

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getDefaultDispatcher
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import kotlinx.coroutines.rx2.asFlow

class SearchCollectViewModel(initialState: SearchState, private val key: String) :
    LcViewModel<SearchState>(initialState) {

    /**
     * Returns early while a request is loading, so the same page is not fetched twice. A refresh
     * sends an empty cursor to start over; otherwise it sends the stored cursor, or an empty one
     * when that is null.
     */
    fun fetchFeeds(refresh: Boolean) = withState { state ->
        if (state.isLoading) return@withState
        SearchRepository.instance
            .getRecipePage(key, 15, if (refresh) "" else state.cursor.orEmpty())
            .map { mapRecipes(Pair(it.first, it.second.orEmpty())) }
            .asFlow()
            .execute(getDefaultDispatcher()) { req ->
                postLoadingState(req, !refresh)
                // refresh is passed as clear, so a refreshed first page replaces the list and
                // later pages append to it.
                withResult(req, refresh)
            }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        setState {
            // Bump each item's darkValue so every item counts as changed
            copy(feeds = feeds.map { it.copy(darkValue = it.darkValue + 1L) })
        }
    }

    /**
     * Keeps the cursor and converts each ApiRecipe with SearchCollectModel.from. A null cursor was
     * already turned into an empty string, which makes hasMore false.
     */
    private fun mapRecipes(pair: Pair<List<ApiRecipe>, String>): Pair<List<SearchCollectModel>, String> {
        val recipes = pair.first
        return Pair(recipes.map { SearchCollectModel.from(it) }, pair.second)
    }

    companion object : MavericksViewModelFactory<SearchCollectViewModel, SearchState> {
        override fun create(viewModelContext: ViewModelContext, state: SearchState): SearchCollectViewModel {
            // The key comes from the initial state, which the secondary constructor fills from the
            // fragment arguments.
            return SearchCollectViewModel(state, state.key)
        }
    }
}
