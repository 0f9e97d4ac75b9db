package com.selrolix.dalsaren.ui.recipe.author

import com.airbnb.mvrx.Async


class RecipeAuthorLoadReducer constructor(val viewModel: RecipeAuthorViewModel):Function2<RecipeAuthorState, Async<Pair<List<RecipeAuthorItem>, String>>, RecipeAuthorState>{
    override fun invoke(
        state: RecipeAuthorState,
        asyncPair: Async<Pair<List<RecipeAuthorItem>, String>>
    ): RecipeAuthorState {
        // Both calls get isLoadMore from the incoming state, read before this update is applied.
        viewModel.postLoadingState(asyncPair,state.loadMore)
        return state.applyRequest(asyncPair, state.loadMore)
    }
}
