/*
 * Finishes the host activity when tapped, with the view disabled for 300 ms.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.selrolix.dalsaren.ui.story.StoryRecipeVideoFragment
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FinishActivityClickListener(val fragment: StoryRecipeVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        view?.isEnabled = false
        // If the fragment is not attached to an activity, nothing is finished, but the lockout and
        // analytics still run.
        fragment.activity?.finish()
        view!!.postDelayed(EnableViewRunnable(view), 300L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
