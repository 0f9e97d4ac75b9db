/*
 * Returns the suggestion state with its feeds list emptied and other fields copied unchanged.
 */
package app.search.event

import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState

object ClearSuggestionsReducer : (SearchSuggestionState) -> SearchSuggestionState {

    override fun invoke(state: SearchSuggestionState): SearchSuggestionState = state.copy(feeds = emptyList())
}
