package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.CollectStateBean

internal class UpdateCollectFeedUpdate(
    private val collectStateBean: CollectStateBean,
): (PageVideoState) -> PageVideoState {
    /**
     * Sets isCollect on the feed with the matching recipeId.
     */
    override fun invoke(state: PageVideoState): PageVideoState {
        // Find the position of current item.
        val index = state.feeds.indexOfFirst {
            collectStateBean.recipeId == it.recipeId
        }
        if (index < 0) return state
        // Transform recipe video list.
        val newFeeds = state.feeds.toMutableList().apply {
            // Removing and re-adding at the same index keeps the feed's position in the list.
            val oldFeed = this.removeAt(index)
            this.add(
                index, oldFeed.copy(
                    isCollect = collectStateBean.isCollected,
                ))
        }
        // Assign the list to result data.
        return state
            .copy(feeds = newFeeds)

    }
}
