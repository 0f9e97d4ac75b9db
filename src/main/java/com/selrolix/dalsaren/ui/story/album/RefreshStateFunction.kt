/*
 * On a refresh event, reads the current feed item from the view model state and reloads its recipe
 * in the detail view.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.common.AOSPUtils

class RefreshStateFunction(private val fragment: StoryVideoFragment) : Function1<RefreshEvent, Unit> {
    override fun invoke(iq: RefreshEvent) {
        withState(fragment.viewModel) {
            // Returns early unless AOSPUtils.isInMyRange accepts currentIndex for feeds, which
            // guards the index lookup below.
            if (!AOSPUtils.isInMyRange(it.feeds, fragment.viewModel.currentIndex)) return@withState
            val current = it.feeds[fragment.viewModel.currentIndex]
            fragment.detailUseCase.load(current.recipeId)
        }
    }
}
