/*
 * Reducer that swaps in the given feed list wholesale; all other state fields stay as copied from
 * the input state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

class MuteStateUpdate(private val feeds: List<RecipeVideoModel>) :
    (HorizontalVideoState) -> HorizontalVideoState {
    override fun invoke(state: HorizontalVideoState): HorizontalVideoState {
        return state.copy(feeds = feeds)
    }

}
