/*
 * Passed to withState after a model build to scroll the fragment's list to its last message and
 * clear the fragment's new-message flag.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import com.draberia.dalsaren.common.core.state.LcDefaultState
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.model.feedback.FbMsg

internal class ScrollToLatestListener(private val fragment: FbDetailFragment) :
    (LcDefaultState<FbMsg>) -> Unit {
    override fun invoke(actual: LcDefaultState<FbMsg>) {
        // With an empty feed the flag stays set, so the next build tries again.
        if (actual.feeds.isNotEmpty()) {
            fragment.vm.haveNewMsg = false
            AOSPUtils.smoothScrollToAtOnce(
                fragment.recyclerView,
                actual.feeds.lastIndex
            )

        }
    }
}
