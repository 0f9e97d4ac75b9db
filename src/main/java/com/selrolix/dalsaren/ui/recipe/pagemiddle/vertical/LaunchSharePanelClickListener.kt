/*
 * Opens the share panel with the argument false on tap. The view stays disabled until
 * LaunchSharePanelReenable runs; OpenSharePanelAction makes the same call with true.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LaunchSharePanelClickListener(private val fragment: PageVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        fragment.launchSharePanel(false)
        // The delay is 400 ms, longer than the 300 ms that the other tap listeners here use.
        v!!.postDelayed(
            LaunchSharePanelReenable(
                v
            ), 400
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
