/*
 * Rebuilds one feed item with ad and label tag data, then sends the changed list back through the
 * view model. It reads the item at position. When the current story index is valid, the story
 * title and url become the first tag. A non-null ad adds a second tag and fills the ad fields. The
 * new list reaches state through AdTagFeedsUpdate and setState.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.LCAd
import com.selrolix.dalsaren.ui.story.StoryMainArgs

class AdTagUpdate(
    private val position: Int,
    private val ad: LCAd?,
    private val model: StoryVideoViewModel
) : (StoryState) -> Unit {
    override fun invoke(state: StoryState) {
        // A position that AOSPUtils.isNotInMyRange rejects ends the call with no state change.
        if (AOSPUtils.isNotInMyRange(state.feeds, position)) {
            return
        }
        val storyItem = state.feeds[position]
        ad?.name
        val labelTags = ArrayList<String>()
        val labelTagsUris = ArrayList<String>()
        if (AOSPUtils.isInMyRange(state.storys, state.currentStoryPosition)) {
            // This cast throws if the current story is not a StoryMainArgs.
            val mainArgs = state.storys[state.currentStoryPosition] as StoryMainArgs
            labelTagsUris.add(mainArgs.title + " ·" + storyItem.name)
            labelTags.add(mainArgs.url)
        }
        val newItem = if (ad != null) {
            // The two tag lists run in parallel, so the ad tag sits at index 1 after a story tag,
            // or at index 0 when the story index was invalid.
            labelTagsUris.add("查看懒饭同款")
            labelTags.add(ad.url)
            val squareSmallRes = ad.image?.squareSmallRes ?: ""
            storyItem.withAd(
                imageUrl = squareSmallRes,
                name = ad.name,
                nameAdj = ad.nameAdj,
                adType = ad.type,
                url = ad.url,
                labelTags = labelTags,
                labelTagsUris = labelTagsUris
            )
        } else {
            // No ad: clear the ad fields but keep the story tags
            storyItem.withAd("", "", "", "", "", labelTags, labelTagsUris)
        }
        // An item that equals the rebuilt one means nothing changed, so no update is posted.
        if (storyItem == newItem) {
            return
        }
        // The list is copied rather than edited, so the current state's feeds are left untouched.
        val modifyList = ArrayList(state.feeds)
        modifyList.removeAt(position)
        modifyList.add(position, newItem)
        model.setState(AdTagFeedsUpdate(modifyList))
    }
}
