/*
 * Adapts DiscoveryState.generateRecommendState into a two-argument reducer function, with the
 * forceRefresh flag fixed once at construction.
 */
package app.ui.recipe.page.middle.discovery.state

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState

/** Reduces a recommend-list load result into the discovery state. */
class CustomTagView(private val forceRefresh: Boolean) : Function2<DiscoveryState, Async<Pair<List<CheckListLoadContinuation>, String?>>, DiscoveryState> {
    /**
     * Pure delegation, so every call on one instance passes the same flag.
     */
    override fun invoke(
        state: DiscoveryState,
        async: Async<Pair<List<CheckListLoadContinuation>, String?>>
    ): DiscoveryState = state.generateRecommendState(forceRefresh, async)
}
