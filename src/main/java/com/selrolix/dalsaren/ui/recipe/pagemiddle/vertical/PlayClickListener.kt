/*
 * Opens the recipe detail from the video page on tap and logs a "click_btn" event for the model.
 * The view is disabled at once, and PlayReenable re-enables it 300 ms later.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.AnalyticsTracker

class PlayClickListener(private val fragment: PageVideoFragment, private val model: RecipeVideoModel) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        // Before the view model has loaded, a tap does nothing beyond the disable and re-enable
        // cycle, and no event is logged.
        if (fragment.viewModel.hasLoaded) {
            fragment.detailUseCase.open()
            AnalyticsTracker.trackClick(
                model.id,
                model.name,
                "click_btn",
                "video_container"
            )
        }
        v!!.postDelayed(
            PlayReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
