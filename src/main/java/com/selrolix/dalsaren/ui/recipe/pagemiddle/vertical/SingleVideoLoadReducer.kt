/*
 * Folds each emission of a single-recipe load into state through withLoadResult(true, ...), and
 * posts false to the view model's loading LiveData on any result other than Loading.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading

class SingleVideoLoadReducer(private val viewModel: PageVideoViewModel) :
    (PageVideoState, Async<Pair<Any?, String?>>) -> PageVideoState {

    override fun invoke(
        state: PageVideoState,
        async: Async<Pair<Any?, String?>>
    ): PageVideoState {
        if (async !is Loading) viewModel.loadingLiveData.postValue(false)
        return state.withLoadResult(true, async)
    }

}
