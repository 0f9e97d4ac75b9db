/*
 * Returns a copy of the state holding the given feed list, with every other state field kept.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class UpdateViewAdapterReducer(
    private val feeds: List<RecipeVideoModel>,
) : (PageVideoState) -> PageVideoState {
    override fun invoke(state: PageVideoState) = state.copy(
        feeds = feeds,
    )
}
