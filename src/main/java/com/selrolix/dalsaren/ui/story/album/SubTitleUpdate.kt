/*
 * Adds one to the subTitle counter of each RecipeVideoModel feed, keeps other items as they are,
 * and hands the mapped list to setState through SubTitleFeedsUpdate.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class SubTitleUpdate(private val viewModel: StoryVideoViewModel): (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        val modifyList = state.feeds.map {
            if (it is RecipeVideoModel) {
                it.copy(subTitle = it.subTitle + 1)
            } else {
                it
            }
        }
        viewModel.setState(SubTitleFeedsUpdate(modifyList))
    }
}
