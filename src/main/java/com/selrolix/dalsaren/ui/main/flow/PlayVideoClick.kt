/*
 * Starts the fragment's video screen for a recipe video feed item, pairing the item id with the
 * fragment's arg id, then tracks the view. It throws if feed is not a FlowFeed.FlowRecipeVideo.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.selrolix.dalsaren.util.TrackUtil

class PlayVideoClick(private val fragment: FlowFragment, private val feed: FlowFeed) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val model = feed as FlowFeed.FlowRecipeVideo
        fragment.intentToVideoActivity(
            view, model.imageUrl,
            feed.id to fragment.arg.id
        )
        TrackUtil.trackShowVideo(
            feed.id, model.name, if (fragment.isFeed) "home_feed" else "home_category",
            model.watchType
        )
    }
}
