/*
 * Handles a tap on the collect control for one story position. The view is disabled, then a
 * collect update tagged "story" is queued through the view model. The view is re-enabled 300 ms
 * later, so taps in that window are ignored.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CollectClickListener(
    val fragment: StoryVideoFragment,
    val position: Int
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        // 防止重复点击
        view?.isEnabled = false
        val viewModel = fragment.viewModel
        // The position picks which recipe the collect update applies to.
        viewModel.launchTask(CurrentRecipeAction(position, UpdateCollectAction(viewModel, "story")))
        // 恢复点击
        view!!.postDelayed(EnableCollectViewRunnable(view), 300L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
