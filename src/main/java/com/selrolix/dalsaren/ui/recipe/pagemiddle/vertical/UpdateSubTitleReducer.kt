/*
 * Returns a copy of the state whose feed list is the list passed in; other fields stay unchanged.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class UpdateSubTitleReducer(
    private val feeds: List<RecipeVideoModel>,
) : (PageVideoState) -> PageVideoState {
    override fun invoke(state: PageVideoState) = state.copy(
        feeds = feeds,
    )
}
