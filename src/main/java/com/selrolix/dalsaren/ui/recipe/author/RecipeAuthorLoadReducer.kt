package com.selrolix.dalsaren.ui.recipe.author

import com.airbnb.mvrx.Async


class RecipeAuthorLoadReducer constructor(val viewModel: RecipeAuthorViewModel, val loadMore: Boolean):Function2<RecipeAuthorState, Async<Pair<List<RecipeAuthorItem>, String>>, RecipeAuthorState>{
    override fun invoke(
        state: RecipeAuthorState,
        asyncPair: Async<Pair<List<RecipeAuthorItem>, String>>
    ): RecipeAuthorState {
        // Both calls get isLoadMore from the loadData call that started this request.
        viewModel.postLoadingState(asyncPair,loadMore)
        return state.applyRequest(asyncPair, loadMore)
    }
}
