/*
 * A reducer that swaps in the feed list built by UpdateMuteUpdate. All other state fields stay the
 * same.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

internal class UpdateMuteFeedUpdate(private val feeds: List<RecipeVideoModel>): (PageVideoState) -> PageVideoState {
    override fun invoke(state: PageVideoState): PageVideoState {
        return state.copy(
            feeds = feeds,
        )
    }
}
