/*
 * Handles a close tap for a StoryRecipeVideoFragment by reporting the click to both analytics SDKs
 * and finishing the host activity outright instead of going back.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FinishActivityClickListener2(private val fragment: StoryRecipeVideoFragment) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {

        Tracker.onClick(view)

        // Disabled first so that a quick second tap does not call finish again.
        view?.isEnabled = false
        fragment.activity?.finish()

        view.postDelayed(EnableViewRunnable(view), 300)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
