/*
 * Opens the story album at the tapped story. Every story of the album feed item becomes a
 * StoryMainArgs in the list, and the tapped one is also passed as the starting story. An id that
 * is not in the album does nothing.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity

class StoryAlbumClick(private val feed: FlowFeed, private val fragment: FlowFragment) : (String) -> Unit {
    override fun invoke(id: String) = openStoryAlbum(id)

    fun openStoryAlbum(id: String) {
        val model = feed as FlowFeed.StoryAlbum
        val current = model.stories.find { id == it.id }
        if (current != null) {
            // The cover image is only passed for stories that have a square video
            val currentStory = StoryMainArgs(
                current.id, current.size, if (current.squareVideo?.videoUrl.isNullOrEmpty()) "" else (current.image?.smallRes ?: ""),
                current.name, current.watchType, flowId = fragment.arg.id
            )
            // Uses the same mapping as currentStory, so the starting story gets the same fields as
            // its entry in the list. Changing one mapping without the other breaks that match.
            val stories: ArrayList<StoryMainArgs> = model.stories
                .mapTo(ArrayList()) {
                    StoryMainArgs(
                        it.id, it.size, if (it.squareVideo?.videoUrl.isNullOrEmpty()) "" else (it.image?.smallRes ?: ""),
                        it.name, it.watchType, flowId = fragment.arg.id
                    )
                }
            // from is home_feed when fragment.isFeed, else home_category.
            fragment.startActivity(
                StoryAlbumActivity.createIntent(
                    fragment.requireContext(),
                    StoryAlbumActivity.StoryAlbumActivityArgs(
                        list = stories,
                        initStory = currentStory,
                        from = if (fragment.isFeed) "home_feed" else "home_category"
                    )
                )
            )
        }

    }
}
