/*
 * Adds one to the mute counter of each RecipeVideoModel feed, passes other items through
 * unchanged, and posts the mapped list to the view model with MuteFeedsUpdate.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class MuteUpdate(private val viewModel: StoryVideoViewModel) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        val modifyList = state.feeds.map {
            if (it is RecipeVideoModel) {
                it.copy(mute = it.mute + 1)
            } else {
                it
            }
        }
        viewModel.setState(MuteFeedsUpdate(modifyList))
    }
}
