/*
 * Reducer that marks the follow feed entry at the listener's position as subscribed, leaving every
 * other entry and its order untouched.
 */
package com.example.cook.ui.main.noteplaza.follow

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState

class DebugMenuProvider(
    private val toggleListener: FloatingWindowToggleListener
) : Function1<FollowState, FollowState> {
    override fun invoke(state: FollowState): FollowState {
        // Builds a new list from feeds, so the previous state is not mutated; an invalid position
        // throws.
        val currentState = state.feeds.toMutableList().also { it ->
            val data = state.feeds[toggleListener.position] as FollowModel
            it.removeAt(toggleListener.position)
            // Removing and then inserting at the same index swaps in the copy without shifting its
            // neighbours.
            it.add(
                toggleListener.position,
                data.copy(
                    hasSubscribe = true
                )
            )
        }
        return state.copy(feeds = currentState)
    }
}
