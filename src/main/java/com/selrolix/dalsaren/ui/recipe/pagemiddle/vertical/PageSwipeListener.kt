/*
 * Connects pager scroll events to the video fragment: it releases the current player, and for real
 * page selections it logs a swipe and updates the selection.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.AnalyticsTracker
import unnamed.PageChangeListener
import unnamed.VideoPlayer

class PageSwipeListener(private val fragment: PageVideoFragment) : PageChangeListener() {
    override fun onRelease() {
        VideoPlayer.current?.release()
    }

    override fun onPageSelected(itemPosition: Int, isLoadMore: Boolean) {
        // Selections caused by load-more are ignored, so no swipe is logged and the current index
        // stays unchanged.
        if (isLoadMore) {
            return
        }
        AnalyticsTracker.track("video_swipe", "source" to "video_container")
        fragment.selectCurrent(itemPosition)
    }
}
