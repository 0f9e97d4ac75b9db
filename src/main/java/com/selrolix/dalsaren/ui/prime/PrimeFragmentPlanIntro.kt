/*
 * Opens a PlanIntroFragment dialog for a plan as a child of the prime fragment. Plans of type "2"
 * pass only the details URL, while every other type also passes the type, the id, the name as
 * situation and watch_type as enterText. Both branches show the dialog with a null tag.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.fragment.app.DialogFragment
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.ui.main.plan.intro.PlanIntroFragment
import unnamed.FragmentArgsSetter

private class PrimeFragmentPlanIntro(private val fragment: PrimeFragment): (PlanService.Plan) -> Unit {
    override fun invoke(plan: PlanService.Plan) {
        // This is an exact string match, so a type such as "02" or " 2" takes the else branch with
        // the full arguments.
        if(plan.plan_type == "2") {
            val dialog: DialogFragment = PlanIntroFragment()
            FragmentArgsSetter.setArgs(
                dialog, PlanIntroFragment.IntroPlanParentFragmentArg(
                    url = plan.details_url
                )
            )
            dialog.show(fragment.childFragmentManager, null)
        } else {
            val dialog: DialogFragment = PlanIntroFragment()
            FragmentArgsSetter.setArgs(
                dialog, PlanIntroFragment.IntroPlanParentFragmentArg(
                    url = plan.details_url,
                    planType = plan.plan_type,
                    planId = plan.id,
                    situation = plan.name,
                    enterText = plan.watch_type
                )
            )
            dialog.show(fragment.childFragmentManager, null)
        }
    }
}
