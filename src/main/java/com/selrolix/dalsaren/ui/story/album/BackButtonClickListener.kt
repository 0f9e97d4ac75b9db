/*
 * Handles a back tap for a StoryRecipeVideoFragment by reporting the click to both analytics SDKs
 * and triggering the host activity's back press.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BackButtonClickListener(private val fragment: StoryRecipeVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {

        Tracker.onClick(view)

        // Disabled first so that a quick second tap cannot fire another back press.
        view?.isEnabled = false
        // Skipped when the fragment has no activity.
        fragment.activity?.onBackPressed()

        view.postDelayed(EnableGenericViewRunnable(view), 300)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
