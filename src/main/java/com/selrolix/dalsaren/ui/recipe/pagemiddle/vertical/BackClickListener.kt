/*
 * Handles a tap on the back control of the video play fragment. The view is disabled, the host
 * activity is asked to go back, and BackReenable turns the view back on 300 ms later.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.video.fragment.VideoItemPlayFragment

class BackClickListener(private val fragment: VideoItemPlayFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        // When the fragment has no activity this does nothing, but the view is still disabled and
        // later re-enabled.
        fragment.activity?.onBackPressed()
        v!!.postDelayed(
            BackReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
