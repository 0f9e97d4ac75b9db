/*
 * Produces a new search state with the first feed removed; an empty feed list yields a copy with
 * no feeds removed.
 */
package app.common.base.search.actions

import com.selrolix.dalsaren.ui.search.SearchState

object RemoveFirstFeedReducer : Function1<SearchState, SearchState> {
    override fun invoke(old: SearchState): SearchState {
        // Copying first leaves the old state's list untouched by removeAt.
        val newData = ArrayList(old.feeds)
        if (newData.isNotEmpty()) {
            newData.removeAt(0)
        }

        return old.copy(
            feeds = newData
        )
    }
}
