/*
 * Logs the current recipe id on each tap. For a logged-in user it then opens the prime screen with
 * the fragment's source and the recipe's id and name; a logged-out tap only logs. Either way the
 * view is disabled for 300 ms.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import unnamed.AnalyticsTracker
import unnamed.LoginChecker

class PrimeClickListener(private val fragment: StoryVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // 防止重复点击
        v?.isEnabled = false
        AnalyticsTracker.trackRecipeId(fragment.detailViewModel.recipeId)
        if (LoginChecker.isLoggedIn()) {
            // A recipe that is not loaded gives an empty name instead of null.
            fragment.startActivity(
                PrimeActivity.createIntent(
                    fragment.requireContext(),
                    PrimeActivity.PrimeArg(
                        fragment.arg.from,
                        fragment.detailViewModel.recipeId,
                        fragment.detailViewModel.recipe?.name.orEmpty()
                    )
                )
            )
        }


        // 恢复点击
        v!!.postDelayed(EnablePrimeViewRunnable(v), 300L)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }
}
