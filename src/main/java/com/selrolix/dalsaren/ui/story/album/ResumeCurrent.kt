/*
 * Rebuilds the feed list, passing true to update only for the item at currentIndex.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils

class ResumeCurrent(private val storyViewModel: StoryVideoViewModel) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        // Skips everything when AOSPUtils.isNotInMyRange reports currentIndex against the feeds.
        if (!AOSPUtils.isNotInMyRange(state.feeds, storyViewModel.currentIndex)) {
            storyViewModel.setState(SetResumedFeeds(state.feeds.mapIndexed { index, item ->
                item.update(index == storyViewModel.currentIndex, false)
            }))
        }
    }
}
