package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NoteClickListener(private val fragment: PageVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        // The source "video_container" sets this entry apart from OpenDraroDorAction's
        // "recipe_detail". The button is disabled for 300 ms against double taps.
        fragment.openNoteEditor("video_container")
        v!!.postDelayed(
            NoteReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
