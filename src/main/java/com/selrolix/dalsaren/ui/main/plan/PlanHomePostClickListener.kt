/*
 * A click handler that posts its bound feed item to the home view model's planFeed LiveData.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View

class PlanHomePostClickListener(val fragment: PlanFeedFragment, private val feed: PlanFeed) :
    (View) -> Unit {
    override fun invoke(view: View) {
        fragment.homeViewModel.planFeed.postValue(feed)
    }
}
