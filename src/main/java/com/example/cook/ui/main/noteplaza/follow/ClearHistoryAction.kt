/*
 * Reducer that rewrites a single follow feed entry after a like toggle, taking the index and the
 * new liked flag from the given lambda object.
 */
package com.example.cook.ui.main.noteplaza.follow

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState

class ClearHistoryAction(
    private val clearHistoryLambda: ClearHistoryLambda
) : Function1<FollowState, FollowState> {
    override fun invoke(state: FollowState): FollowState {
        // Edits a copy, so the old state's list stays unchanged; an index outside feeds throws
        // before anything is modified.
        val currentState = state.feeds.toMutableList().also { itemList ->
            val data = state.feeds[clearHistoryLambda.position] as FollowModel
            itemList.removeAt(clearHistoryLambda.position)
            // Puts the updated entry back at the same index so order is kept, e.g. liked=true
            // turns diggs 5 into 6 and liked=false turns it into 4.
            itemList.add(
                clearHistoryLambda.position,
                data.copy(
                    diggChanged = true,
                    isLiked = clearHistoryLambda.liked,
                    diggs = if (clearHistoryLambda.liked) data.diggs + 1 else data.diggs - 1
                )
            )
        }
        return state.copy(feeds = currentState)
    }
}
