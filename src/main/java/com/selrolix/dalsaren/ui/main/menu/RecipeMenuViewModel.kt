/*
 * Loads feed pages from PlanRepository on the io dispatcher, tracking progress in the request
 * field, and rebuilds the feed items when dark mode changes.
 */
package com.selrolix.dalsaren.ui.main.menu

import com.airbnb.mvrx.Loading
import com.draberia.dalsaren.common.core.BaseViewModel
import com.selrolix.dalsaren.io.repositories.PlanRepository
import unnamed.AppDispatchers

class RecipeMenuViewModel(state: RecipeMenuState) : BaseViewModel<RecipeMenuState>(state) {

    fun feedList(isClear: Boolean, isHistory: Boolean) {
        withState { state ->
            if (state.request is Loading) return@withState
            // A clear restarts from the first page with a null cursor; otherwise the stored cursor
            // continues paging.
            val cursor = if (isClear) null else state.cursor
            suspend {
                val (list, nextCursor) = PlanRepository.instance.fetchFeed(isHistory, cursor)
                Pair(list, nextCursor)
            }.execute(AppDispatchers.io, RecipeMenuState::request) {
                handleFeedResult(it, !isClear)
                withRequest(it, isClear)
            }
        }
    }

    fun onDarkModeChanged() {
        withState { state ->
            if (state.feeds.isEmpty()) return@withState
            val newFeed = state.feeds.map { it.updateDark() }
            setState { copy(feeds = newFeed) }
        }
    }
}
