/*
 * A click handler for a title row: planType 2 opens PlanChangeFragment, and any other value opens
 * PlanActionFragment. The feed must be a PlanFeed.Title for the cast to succeed.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View

class PlanTitleClickListener(private val feed: PlanFeed, val fragment: PlanFeedFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        if ((feed as PlanFeed.Title).planType == 2) {
            fragment.showSafely(PlanChangeFragment())
        } else {
            fragment.showSafely(PlanActionFragment())
        }
    }
}
