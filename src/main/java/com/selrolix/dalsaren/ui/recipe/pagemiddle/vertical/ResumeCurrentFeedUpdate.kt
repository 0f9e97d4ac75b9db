/*
 * A reducer that swaps the state's feed list for the list given to the constructor. All other
 * fields of the state stay the same.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

internal class ResumeCurrentFeedUpdate(private val feeds: List<RecipeVideoModel>): (PageVideoState) -> PageVideoState {
    override fun invoke(state: PageVideoState): PageVideoState {
        return state.copy(
            feeds = feeds,
        )
    }
}
