/*
 * Returns a copy of the state in which only feeds whose id equals viewModel.selectedId are marked
 * selected, and every other feed is cleared.
 */
package app.base2

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState

class CollectStateUpdater(val viewModel: CollectViewModel) : (CollectState) -> CollectState {

    override fun invoke(state: CollectState): CollectState {
        val feeds = state.feeds.map {
            it.copy(isSelected = it.id == viewModel.selectedId)
        }
        return state.copy(feeds = feeds)
    }
}
