/*
 * Merges freshly loaded details (counts, collect flag, watch type, steps and video URLs) into the
 * first feed whose recipeId matches. The whole list is then posted through SetRefreshedFeeds; when
 * nothing matches, no state is set.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.Step
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class RefreshExtData(
    private val storyViewModel: StoryVideoViewModel,
    private val recipeId: String,
    private val nComments: Int,
    private val nNotes: Int,
    private val videoUrl: String,
    private val squareVideoUrl: String,
    private val watchType: Int,
    private val isCollect: Boolean,
    private val nCollects: Int,
    private val steps: List<Step>
) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        val feeds = state.feeds
        val currentPos = feeds.indexOfFirst { it.recipeId == recipeId }
        // A missing recipe returns early without posting anything.
        if (currentPos == -1) {
            return
        }
        // Only the first match is rebuilt, so later items with the same recipeId stay unchanged.
        val n = feeds.mapIndexed { index, feed ->
            if (index != currentPos) {
                feed
            } else {
                // A matching item that is not a RecipeVideoModel is kept as is, yet the list is
                // still posted.
                when (feed) {
                    is RecipeVideoModel -> {
                        // refreshWatchType grows by one on each refresh (2 becomes 3) even when
                        // watchType is unchanged; both URLs go through LCConstants.pick with the
                        // old value first.
                        feed.copy(
                            videoUrl = LCConstants.pick(feed.videoUrl, videoUrl),
                            squareVideo = LCConstants.pick(feed.squareVideo, squareVideoUrl),
                            isCollect = isCollect,
                            commentCount = nComments,
                            noteCount = nNotes,
                            watchType = watchType,
                            refreshWatchType = feed.refreshWatchType + 1,
                            collectCount = nCollects,
                            steps = steps
                        )
                    }

                    else -> feed
                }
            }
        }

        storyViewModel.setState(SetRefreshedFeeds(n))
    }
}
