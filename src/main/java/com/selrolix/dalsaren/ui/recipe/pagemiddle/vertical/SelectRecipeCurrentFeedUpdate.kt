/*
 * A reducer that puts in the feed list built by SelectRecipeCurrentJob. The rest of the state is
 * kept as it was.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

internal class SelectRecipeCurrentFeedUpdate(
    private val newFeeds: List<RecipeVideoModel>,
): (PageVideoState) -> PageVideoState {
    override fun invoke(state: PageVideoState): PageVideoState {
        return state.copy(
            feeds = newFeeds,
        )
    }
}
