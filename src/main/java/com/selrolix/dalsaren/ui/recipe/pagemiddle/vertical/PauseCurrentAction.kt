/*
 * Pauses playback across the whole feed by copying every item with isPlaying and isFullScreen set
 * to false, then pushing the new list into state through PauseCurrentReducer.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class PauseCurrentAction(private val viewModel: PageVideoViewModel) : (PageVideoState) -> Unit {
    override fun invoke(it: PageVideoState) {
        val feeds = it.feeds
        val newList =
            ArrayList<RecipeVideoModel>(feeds.size)
        feeds.forEach { feedItem ->
            newList.add(feedItem.copy(isFullScreen = false, isPlaying = false))
        }
        viewModel.setState(PauseCurrentReducer(newList))
    }

}
