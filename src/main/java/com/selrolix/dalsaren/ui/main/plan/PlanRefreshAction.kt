/*
 * A suspend block that acts only when built with refresh true: it hides the completed view and
 * reloads the feed through the fragment. With false it does nothing.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View
import kotlinx.coroutines.CoroutineScope

class PlanRefreshAction(private val refresh: Boolean, val fragment: PlanFeedFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (refresh) {
            fragment.completedViewScrollView.visibility = View.GONE
            fragment.onRefresh()
        }
    }
}
