/*
 * Sends the user to PrimeActivity from the video page. Each tap logs a prime event with the detail
 * view model's recipe key. Only for a logged-in user does it then build a PrimeArg and start the
 * activity. PrimeReenable turns the view back on 300 ms later.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import unnamed.AnalyticsTracker
import unnamed.LoginChecker

class PrimeClickListener(private val fragment: PageVideoFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        v?.isEnabled = false
        // This is logged before the login check, so the event is recorded even when no activity
        // starts.
        AnalyticsTracker.trackPrime(fragment.detailViewModel.recipeKey)
        if (LoginChecker.isLoggedIn()) {
            // A missing detail recipe gives an empty name instead of null.
            val arg = PrimeActivity.PrimeArg(
                fragment.detailRecipe.recipeKey,
                fragment.detailViewModel.recipeKey,
                fragment.detailViewModel.recipe?.name ?: ""
            )
            fragment.startActivity(
                PrimeActivity.createIntent(
                    fragment.requireContext(),
                    arg
                )
            )
        }
        v!!.postDelayed(
            PrimeReenable(
                v
            ), 300
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
