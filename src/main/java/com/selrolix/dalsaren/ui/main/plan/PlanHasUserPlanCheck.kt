/*
 * A suspend block that answers whether the user has a plan by handing the question to the
 * fragment's view model.
 */
package com.selrolix.dalsaren.ui.main.plan

import kotlinx.coroutines.CoroutineScope

class PlanHasUserPlanCheck(val fragment: PlanFeedFragment) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return fragment.viewModel.hasUserPlan()
    }
}
