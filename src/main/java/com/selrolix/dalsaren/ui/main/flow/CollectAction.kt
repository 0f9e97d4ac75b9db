/*
 * Handles a collect toggle on a flow recipe video. Both branches post a snackbar triple of video
 * id, image URL and the collected flag, and both post a CollectEvent on the default EventBus. They
 * differ in order and in extras. The not-collected branch also resets the collect count to 0. The
 * collected branch first records a tracking event, with category "home_feed" when the fragment's
 * arg id is "-1".
 */
package com.selrolix.dalsaren.ui.main.flow

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.util.TrackUtil

class CollectAction(
    private val collected: Boolean,
    private val fragment: FlowFragment,
    private val video: FlowFeed.FlowRecipeVideo,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        if (!collected) {
            fragment.homeViewModel.liveShowCollectSnackBar.postValue(
                Triple(
                    video.id,
                    video.imageUrl,
                    collected
                )
            )
            fragment.homeViewModel.liveCollectCount.postValue(0)

            EventBus.defaultBus.postEvent(
                CollectEvent(fragment.arg.id, video.id, position, collected, false)
            )
        } else {
            // 收藏埋点
            TrackUtil.trackRecipeCollect(
                recipeId = video.id,
                name = video.name,
                category = if (fragment.arg.id == "-1") "home_feed" else "home_category",
                watchType = video.watchType
            )

            // Here the event is posted before the snackbar, the reverse of the other branch.
            EventBus.defaultBus.postEvent(
                CollectEvent(fragment.arg.id, video.id, position, collected, false)
            )
            fragment.homeViewModel.liveShowCollectSnackBar.postValue(
                Triple(
                    video.id,
                    video.imageUrl,
                    collected
                )
            )
        }// end if
    }
}
