/*
 * Loads ranked recipes for `ident` in pages of 50 and numbers each item by its rank. The result
 * goes into `RankState` through `execute`. A dark-mode change copies every list item with
 * `darkValue` increased by one, so each item compares unequal to its old copy.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.io.repositories.RankRepository
import kotlinx.coroutines.rx2.asFlow

class RankViewModel(
    initialState: RankState,
    var ident: String,
) : LcViewModel<RankState>(initialState) {

    fun fetchFeeds(refresh: Boolean) {
        // With no `ident` nothing is requested. A fetch that is already `Loading` is not started a
        // second time.
        if (ident.isEmpty()) return
        withState {
            if (it.request is Loading<*>) return@withState
            // Refresh starts with a null cursor. Paging on with a null stored cursor returns
            // without a request.
            val cursor: String? = if (refresh) null else it.cursor ?: return@withState

            // A null cursor is sent as an empty string.
            val call = RankRepository.instance.getRankRecipes(cursor ?: "", 50, ident).map { page ->
                // 刷新时，从 1 开始编号，否则使用已有元素的个数作为基准
                page.first.mapIndexed { index, r ->
                    val prev =
                        if (refresh) 0 else it.list.size
                    // Ranks are 1-based strings. For example, when paging on with 50 items already
                    // held, the third new item gets "53".
                    RankModel.fromApiRecipe((prev + index + 1).toString(), r)
                } to (page.second.nextCursor)
            }
            call.asFlow().execute(serialDispatcher(), RankState::request) { request ->
                postLoadingState(request, !refresh)
                // The reducer passes `!refresh` as the append flag to the loading step and
                // `refresh` to the list update.
                updateRequest(request, refresh)
            }
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        setState {
            this.copy(list = list.map { item ->
                item.copy(darkValue = item.darkValue + 1)
            })
        }
    }


    companion object :
        MavericksViewModelFactory<RankViewModel, RankState> {

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: RankState,
        ): RankViewModel {
            // The view model's `ident` is taken from the restored or initial state.
            return RankViewModel(state, state.ident)
        }

        override fun initialState(viewModelContext: ViewModelContext): RankState? {
            return super.initialState(viewModelContext)
        }
    }
}
