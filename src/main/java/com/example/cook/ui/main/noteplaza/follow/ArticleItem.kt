/*
 * Reducer that replaces the follow feed list with the list half of an async load result; the
 * string half of the pair is not used.
 */
package com.example.cook.ui.main.noteplaza.follow

import com.airbnb.mvrx.Async
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState

object ArticleItem : Function2<FollowState, Async<Pair<ArrayList<FollowModel>, String>>, FollowState> {
    override fun invoke(
        state: FollowState,
        source: Async<Pair<ArrayList<FollowModel>, String>>
    ): FollowState {
        val newData = source()
        // When source() yields no value, feeds becomes an empty list rather than keeping the
        // previous entries.
        return state.copy(feeds = newData?.first ?: emptyList<FollowModel>())
    }
}
