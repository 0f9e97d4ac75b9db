/*
 * Click listener for one story tag. It passes the tag text and the tag id at the same index to the
 * video view.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.View
import com.airbnb.epoxy.EpoxyController

class StoryTagClickListener(
    private val tag: String,
    private val index: Int,
    private val builder: StoryTagsModelBuilder,
    controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id list is read again on each click, so the index must still be within it then.
        builder.factory.videoView.onClickStoryTag(tag, HorizontalVideoView.getTagIds(builder.factory.videoView)[index])
    }
}
