/*
 * Opens the recipe detail for a story item, but only once the view model reports isOtherLoaded.
 * Before that, a tap only triggers the 300 ms lockout and the analytics calls.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.AnalyticsTracker
import unnamed.StoryFeedItem

class OpenRecipeClickListener(
    val fragment: StoryVideoFragment,
    val item: StoryFeedItem,
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        // 防止重复点击
        view?.isEnabled = false
        fragment.run {
            // Guards the detail open and its event together, so no event is logged for a tap that
            // opened nothing.
            if (viewModel.isOtherLoaded) {
                detailUseCase.open()
                // Logs a click_btn video event with source story, reading the name through
                // RecipeVideoModel.
                AnalyticsTracker.trackVideo(item.id,
                    (item as RecipeVideoModel).name, "click_btn", "story")
            }
        }

        // 恢复点击
        view!!.postDelayed(EnableRecipeViewRunnable(view), 300L)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
