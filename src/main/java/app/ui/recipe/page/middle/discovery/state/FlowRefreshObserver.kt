/*
 * Adapts DiscoveryState.generateHotState into a two-argument reducer function that takes its
 * refresh flag from an owner object.
 */
package app.ui.recipe.page.middle.discovery.state

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState

/** Reduces a hot-list load result into the discovery state. */
class FlowRefreshObserver(private val owner: RecipeCommentItem) : Function2<DiscoveryState, Async<Pair<List<CheckListLoadContinuation>, String?>>, DiscoveryState> {
    /**
     * The owner's forceRefresh is read on each invocation rather than captured when this object is
     * built.
     */
    override fun invoke(
        state: DiscoveryState,
        async: Async<Pair<List<CheckListLoadContinuation>, String?>>
    ): DiscoveryState = state.generateHotState(owner.forceRefresh, async)
}
