/*
 * Builds one StoryTag model per tag name of the video view and adds it to the controller. Each
 * model pairs the name with the tag id at the same index and with a click listener for that tag.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.airbnb.epoxy.EpoxyController

class StoryTagsModelBuilder(val factory: StoryTagsControllerInitializer) : (EpoxyController) -> Unit {
    override fun invoke(c: EpoxyController) {
        // Model ids come from the tag text, so they stay distinct only while the tag names differ.
        HorizontalVideoView.getTagNames(factory.videoView).forEachIndexed { index, tag ->
            StoryTag_()
                .id("HorizontalVideoView${tag}")
                .tagText(tag)
                .onClickTag(StoryTagClickListener(tag, index, this, c))
                .tagName(HorizontalVideoView.getTagIds(factory.videoView)[index])
                .also { c.add(it) }
        }
    }
}
