/*
 * Opens the story album screen for one story feed item, passing its id and size. The source is
 * home_feed or home_category depending on fragment.isFeed. It throws if feed is not a
 * FlowFeed.StoryModel.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity

class OpenStoryClick(private val feed: FlowFeed, private val fragment: FlowFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val model = feed as FlowFeed.StoryModel
        fragment.startActivity(
            StoryAlbumActivity.createIntentFromStory(
                fragment.requireContext(),
                StoryMainArgs(
                    model.storyId,
                    model.size
                ),
                if (fragment.isFeed) "home_feed" else "home_category"
            )
        )
    }
}
