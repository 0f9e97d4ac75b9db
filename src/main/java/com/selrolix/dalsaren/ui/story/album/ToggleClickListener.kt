/*
 * Calls openSharePanel(false) on tap and keeps the view disabled for 400 ms, longer than the 300
 * ms used by the other listeners here.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ToggleClickListener(val fragment: StoryVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        // 防止重复点击
        view?.isEnabled = false
        fragment.openSharePanel(false)
        // 恢复点击
        view!!.postDelayed(EnableViewDelayedRunnable(view), 400L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
