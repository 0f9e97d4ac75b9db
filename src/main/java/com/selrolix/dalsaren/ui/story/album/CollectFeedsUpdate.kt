/*
 * Applies a finished collect toggle to state. It finds the first feed whose recipeId matches the
 * bean and puts a copy in the same slot with isCollected set from the bean's toCollect.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.CollectStateBean

class CollectFeedsUpdate(
    private val collectStateBean: CollectStateBean
): (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        val index = state.feeds.indexOfFirst { it.recipeId == collectStateBean.recipeId }
        // When no feed has that recipe, the state is returned unchanged.
        if (index < 0) return state
        val newList = ArrayList(state.feeds)
        val childElement = newList.removeAt(index)
        val collected = collectStateBean.toCollect
        newList.add(
            index,
            if (childElement is RecipeVideoModel) {
                childElement.copy(isCollected = collected)
            } else {
                // Items that are not videos go back into their slot as they were.
                childElement
            }
        )
        return state.copy(feeds = newList)
    }
}
