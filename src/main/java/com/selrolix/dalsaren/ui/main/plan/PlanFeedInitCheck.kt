/*
 * A suspend block that asks PlanHasUserPlanCheck, through toIO, whether the user has a plan. Only
 * when the answer is true does it hide the completed view, refresh the feed and show the share
 * dialog for this plan.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View
import com.draberia.dalsaren.common.ktx.toIO
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.repositories.PlanService
import kotlinx.coroutines.CoroutineScope

class PlanFeedInitCheck(
    val fragment: PlanFeedFragment,
    private val plan: PlanService.Plan
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (toIO(PlanHasUserPlanCheck(fragment))) {
            fragment.completedViewScrollView.visibility = View.GONE
            fragment.onRefresh()
            // The share dialog gets the plan's id and name plus the fixed value 1. Nothing is
            // shown when the check returns false.
            fragment.showSafely(
                PlanShareDialogFragmentFragment()
                    .withArgs(
                        PlanShareDialogFragmentFragment.Args(
                            plan.id,
                            plan.name,
                            1
                        )
                    )
            )
        }
    }
}
