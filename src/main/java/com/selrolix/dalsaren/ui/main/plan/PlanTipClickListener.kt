/*
 * A click handler that opens PlanTipFragment with the tip's link URL as its argument. The bound
 * feed must be a PlanFeed.Tip, because the cast throws otherwise.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.view.View
import com.selrolix.dalsaren.common.withArgs

class PlanTipClickListener(val fragment: PlanFeedFragment, private val feed: PlanFeed) :
    (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showSafely(
            PlanTipFragment()
                .withArgs(
                    PlanTipFragment.PlanTipFragmentArg(
                        (feed as PlanFeed.Tip).linkUrl
                    )
                )
        )
    }
}
