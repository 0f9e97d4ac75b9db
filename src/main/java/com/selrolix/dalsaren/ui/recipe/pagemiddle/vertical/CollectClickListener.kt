/*
 * Handles a collect tap for the item at index. The view is disabled, the view model updates the
 * collect state, and CollectReenable re-enables the view after 300 ms.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CollectClickListener(private val fragment: PageVideoFragment, private val index: Int) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        // The fixed origin tag "video_container" goes with the index and the detail recipe's
        // source.
        fragment.viewModel.updateCollect(index, fragment.detailRecipe.source, "video_container")
        v!!.postDelayed(
            CollectReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
