/*
 * Handles a tap on the video container by reporting it to both analytics SDKs and calling
 * openCreateNote, with video_container as the source tag.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VideoContainerClickListener(private val fragment: StoryVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {

        Tracker.onClick(view)

        // The view is disabled here, and the ReEnableViewRunnable posted below turns it back on
        // 300 ms later, so double taps are ignored.
        view?.isEnabled = false
        StoryVideoFragment.openCreateNote(fragment, "video_container")

        view.postDelayed(ReEnableViewRunnable(view), 300)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
