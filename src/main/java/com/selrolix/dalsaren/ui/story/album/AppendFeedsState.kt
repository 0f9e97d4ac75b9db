/*
 * Appends newly fetched feed items after the existing feeds, stores the given next-page flag and
 * clears the next-page loading flag.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.StoryFeedItem

class AppendFeedsState(
    private val items: List<StoryFeedItem>,
    private val isNextPage: Boolean
) : (StoryState) -> StoryState {
    override fun invoke(state: StoryState): StoryState {
        return state.copy(
            feeds = state.feeds + items,
            isNextPage = isNextPage,
            nextLoading = false
        )
    }
}
