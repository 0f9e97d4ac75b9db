package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.ui.main.plan.intro.PlanIntroFragment

class OpenExpertPlanIntroAction(val plan: PlanService.Plan, val fragment: PrimeSubscribeFragment) : () -> Unit {
    override fun invoke() {
        // Type "2" plans pass only the details URL and use the activity's fragment manager; other
        // types also pass type, id and watch type.
        if (plan.plan_type == "2") {
            PlanIntroFragment().withArgs(
                PlanIntroFragment.IntroPlanParentFragmentArg(
                    plan.details_url
                )
            ).show(fragment.requireActivity().supportFragmentManager, null)
        } else {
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

}
