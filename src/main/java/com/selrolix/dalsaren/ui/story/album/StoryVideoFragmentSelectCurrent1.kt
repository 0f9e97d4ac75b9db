/*
 * Applies a page selection once the story state is available. After confirming the position is
 * still valid, it marks the position current in the view model. It then sets the detail panel's
 * unlock and collected state and loads the recipe, depending on the item type.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.AnalyticsTracker
import unnamed.PrimeConfig

internal class StoryVideoFragmentSelectCurrent1(private val position: Int,
                                                private val fragment: StoryVideoFragment
) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {

        // the feed list may have changed since this was scheduled, so recheck the position
        if (AOSPUtils.isNotInMyRange(state.feeds, position)) {
            return
        }

        fragment.viewModel.selectRecipeCurrent(position, state)
        val storyFeedItem = state.feeds.get(position)
        when (storyFeedItem) {
            is ImageModel -> {
                // Image items never count as unlocked and load no recipe; feed items of any other
                // type get only the selectRecipeCurrent call.
                fragment.detailUseCase.setUnlocked(false)
            }

            is RecipeVideoModel -> {
                // Worked cases: watchType -1 or 0 both give the prime flag, while 1 unlocks
                // regardless; a non-prime user gets true only for watchType 1.
                fragment.viewModel.isUnlocked = if (storyFeedItem.watchType == -1) {
                    PrimeConfig.isPrime()
                } else {
                    storyFeedItem.watchType == 1 || PrimeConfig.isPrime()
                }

                // Only items with a non-empty adUrl are tracked, but updateAdAndTag still runs for
                // every video item.
                if (storyFeedItem.adUrl.isNotEmpty()) {
                    AnalyticsTracker.trackAd(storyFeedItem.adType, storyFeedItem.recipeId)
                }
                fragment.viewModel.updateAdAndTag(storyFeedItem.recipeId, position)
                fragment.viewModel.delayLoadNext(position)
                // Set after isUnlocked is recomputed above, so the panel gets this item's value
                // rather than the previous item's.
                fragment.detailUseCase.setUnlocked(fragment.viewModel.isUnlocked)
                fragment.detailUseCase.setCollected(storyFeedItem.isCollected)
                // watchType -1 loads the recipe even when isUnlocked is false, as for a non-prime
                // user; other locked items skip the load.
                if (fragment.viewModel.isUnlocked || storyFeedItem.watchType == -1) {
                    fragment.detailUseCase.loadRecipe(storyFeedItem.recipeId)
                }
            }
        }
    }
}
