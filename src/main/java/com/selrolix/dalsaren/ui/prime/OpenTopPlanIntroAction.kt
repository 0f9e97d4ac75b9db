package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.ui.main.plan.intro.PlanIntroFragment

class OpenTopPlanIntroAction(val plan: PlanService.Plan, val fragment: PrimeSubscribeFragment) : () -> Unit {
    override fun invoke() {
        // Always passes all four plan fields, whatever the plan type.
        PlanIntroFragment().withArgs(
            PlanIntroFragment.IntroPlanParentFragmentArg(
                plan.details_url,
                plan.plan_type,
                plan.id,
                plan.watch_type
            )
        )
            .show(fragment.requireFragmentManager(), null)
    }

}
