/*
 * Wraps one story album section of the feed in an Epoxy model group inflated from the carousel
 * layout. buildModel runs before the group exists and creates one clickable item model per story.
 * It nests them all in a single story album carousel model, which is the group's only child.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.story.Story

class StoryAlbumGroup(
    data: FlowFeed.StoryAlbum,
    onClickListener: (Story, List<Story>) -> Unit
): EpoxyModelGroup(R.layout.model_carousel, buildModel(data, onClickListener)) {
    init {
        id("StoryAlbumGroup_${data.id}")
    }

    companion object {
        fun buildModel(
            data: FlowFeed.StoryAlbum,
            onClickListener: (Story, List<Story>) -> Unit
        ) : List<EpoxyModel<*>> {
            val result = mutableListOf<EpoxyModel<*>>()
            val views = mutableListOf<EpoxyModel<*>>()
            // Ids pair index with story id, so duplicate stories stay distinct; a click passes the
            // tapped story plus the album's full story list.
            data.stories.forEachIndexed { index, story ->
                val view = StoryAlbumItemView_()
                view.id("StoryAlbumItemView__${index}_${story.id}")
                view.story(story)
                view.onClickListener(View.OnClickListener {
                    onClickListener(story, data.stories)
                })
                views.add(view)
            }
            StoryAlbumCarouselModel_().id(data.id, "StoryAlbumCarouselModel_").models(views).also { result.add(it) }
            return result
        }
    }
}
