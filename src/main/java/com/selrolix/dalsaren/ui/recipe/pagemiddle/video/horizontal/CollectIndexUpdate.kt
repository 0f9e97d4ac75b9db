/*
 * Reducer that sets isCollect on the one feed entry whose recipe id matches the CollectUpdate it
 * was built from, and always clears loading.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

internal class CollectIndexUpdate(private val outer: CollectUpdate) :
    (HorizontalVideoState) -> HorizontalVideoState {
    override fun invoke(state: HorizontalVideoState): HorizontalVideoState {
        val currentList = state.feeds
        val collectIndex = currentList.indexOfFirst {
            it.recipeId == outer.recipeId
        }
        // If no feed matches, the list stays as it is and only loading is cleared.
        if (collectIndex < 0) return state.copy(loading = false)
        val newFeeds = let {
            // Removing the old entry and adding the copy at the same index keeps the list order
            // unchanged.
            val mutableList = currentList.toMutableList()
            val oldFeed = currentList[collectIndex]
            mutableList.removeAt(collectIndex)
            val newFeed = oldFeed.copy(isCollect = outer.isCollect)
            mutableList.add(collectIndex, newFeed)
            mutableList
        }
        return state.copy(
            feeds = newFeeds,
            loading = false
        )
    }
}
