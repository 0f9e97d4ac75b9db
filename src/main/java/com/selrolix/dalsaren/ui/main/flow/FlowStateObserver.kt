/*
 * Reacts to each FlowState it is invoked with. On a cleared state it expands and refreshes the
 * feeds once, then resets any selected index.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.selrolix.dalsaren.util.LCLogger

class FlowStateObserver(val fragment: FlowFragment) : Function1<FlowState, Unit> {
    override fun invoke(state: FlowState) {
        onFlowStateUpdated(state)
    }

    private fun onFlowStateUpdated(state: FlowState) {
        LCLogger.logInfo(
            "FlowFragment",
            "position= " + fragment.arg.id + " addModelBuildListener -- state.clear:" + state.isClear + ",isCheckedWhenInit = " + fragment.viewModel.expanded + " feeds:" + state.feeds
        )
        // The expanded flag limits this to the first cleared, non-empty state.
        if (state.isClear && !fragment.viewModel.expanded && !state.feeds.isEmpty()) {
            fragment.viewModel.expanded = true
            fragment.viewModel.refreshFeeds()
            fragment.fakeScrollToCheckPlayState()
        }
        if (state.isClear && fragment.viewModel.selectedIndex != -1) {
            // Posting with zero delay defers the reset to a later main-thread message.
            fragment.recyclerView.postDelayed(
                { fragment.viewModel.selectedIndex =-1 }, 0
            )
        }
    }
}
