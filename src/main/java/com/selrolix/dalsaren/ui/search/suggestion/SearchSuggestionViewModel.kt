/*
 * Fetches search suggestions for a key and publishes them as state. Keys come from direct calls or
 * from events on the shared EventBus. Only one request runs at a time. The latest key is kept in
 * query and loaded once the running request completes, so typing quickly never leaves stale
 * results.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.SearchRepository
import kotlinx.coroutines.rx2.asFlow

class SearchSuggestionViewModel(
        initialState: State
): LcViewModel<State>(initialState) {

    /**
     * This is the latest non-blank key requested. It is set before the loading check so a key that
     * arrives mid-request is not lost.
     */
    var query = ""

    init {
        addDisposable(EventBus.getDefault().createBus(LoadSearchSuggestionEvent::class.java).subscribeImpl {
            loadSuggestions(it.key)
        })
    }

    fun loadSuggestions(key: String) {
        // Blank input such as "  " trims to empty and is ignored, and query stays unchanged.
        if (key.isEmpty() || key.trim().isEmpty()) {
            return
        }
        query = key
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            SearchRepository.instance
                    .getSuggestions(key)
                    .map {
                        val list = arrayListOf<SearchSuggestionModel>()
                        // The direct-search row always comes first. For key "ab" with results
                        // ["abc","abd"], this gives three rows.
                        list.add(SearchSuggestionModel(SearchSuggestionModel.TYPE_SEARCH_DIRECT, key, key))
                        it.forEach { tips ->
                            list.add(SearchSuggestionModel(SearchSuggestionModel.TYPE_SEARCH_SUGGESTION, key, tips))
                        }
                        list
                    }
                    .asFlow()
                    .execute(serialDispatcher) {
                        // feeds is replaced with an empty list whenever the Async holds no value,
                        // as while loading.
                        copy(request = it, feeds = it() ?: emptyList())
                    }
                    .invokeOnCompletion { cause ->
                        if (cause == null && query != key) {
                            loadSuggestions(query)
                        }
                    }
        }
    }

    fun clearSearchSuggestion() {
        // Only the rows are cleared; the request status is left as it is.
        withState { setState { copy(feeds = emptyList()) } }
    }

    companion object: MavericksViewModelFactory<SearchSuggestionViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): SearchSuggestionViewModel {
            return SearchSuggestionViewModel(state)
        }
    }
}

private typealias State = SearchSuggestionState
