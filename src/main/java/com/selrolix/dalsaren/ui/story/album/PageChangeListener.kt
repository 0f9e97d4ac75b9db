/*
 * Pager callback. Releasing a page stops the shared video player. Each selection not flagged as
 * ignored logs a story swipe and runs SelectCurrentAction against the view model state.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.AnalyticsTracker
import unnamed.PageCallback
import unnamed.VideoPlayerManager
import unnamed.withState

class PageChangeListener(val fragment: StoryVideoFragment) : PageCallback() {
    override fun onPageReleased() {
        VideoPlayerManager.instance?.stop()
    }

    override fun onPageSelected(position: Int, isIgnore: Boolean) {
        if (isIgnore) return

        AnalyticsTracker.trackEvent("video_swipe", "source" to "story")
        withState(fragment.viewModel, SelectCurrentAction(position, fragment))
    }
}
