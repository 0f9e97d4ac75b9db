/*
 * A refresh handler that posts its bound feed item to planFeed, the same way
 * PlanHomePostClickListener does on a click.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View

class PlanHomePostRefreshListener(val fragment: PlanFeedFragment, private val feed: PlanFeed) :
    (View) -> Unit {
    override fun invoke(view: View) {
        fragment.homeViewModel.planFeed.postValue(feed)
    }
}
