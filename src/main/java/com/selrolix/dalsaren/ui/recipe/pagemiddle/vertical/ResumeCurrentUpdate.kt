/*
 * Resumes play on the view model's current feed. Only that index is marked playable, the mute
 * region is hidden on every feed, and the list is stored through ResumeCurrentFeedUpdate.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.common.AOSPUtils

internal class ResumeCurrentUpdate(
    private val viewModel: PageVideoViewModel,
): (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        // When AOSPUtils.isNotInMyRange is true for currentIndex, the method returns without
        // setting any state.
        if (AOSPUtils.isNotInMyRange(state.feeds, viewModel.currentIndex)) {
            return
        }
        viewModel.setState(
            ResumeCurrentFeedUpdate(
                state.feeds.mapIndexed { index, feed ->
                    feed.copy(
                        canPlay = index == viewModel.currentIndex,
                        isMuteRegionNeedToShow = false,
                    )
                }
            )
        )
    }
}
