/*
 * Rewrites every feed item through update(false, false) and posts the result via SetPausedFeeds.
 */
package com.selrolix.dalsaren.ui.story.album

class PauseCurrent(private val storyViewModel: StoryVideoViewModel) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        storyViewModel.setState(SetPausedFeeds(state.feeds.mapIndexed { _, item ->
            item.update(false, false)
        }))
    }
}
