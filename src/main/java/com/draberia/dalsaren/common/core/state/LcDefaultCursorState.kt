/*
 * Keeps an accumulated item list and paging cursor beside the Async request fetching the next
 * page, and withRequest folds each new request state into a fresh copy.
 */
package com.draberia.dalsaren.common.core.state

import com.draberia.dalsaren.common.core.LcState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized

data class LcDefaultCursorState<T, C>(
  val stateId: Int = 0,
  val request: Async<Pair<List<T>, C?>> = Uninitialized,
  val feeds: List<T> = emptyList(),
  val cursor: C? = null
): LcState() {
  val isPagedRequest: Boolean
    get() = request is Loading<*>

  fun withRequest(clear: Boolean, request: Async<Pair<List<T>, C?>>): LcDefaultCursorState<T, C> {
    // Without a value the current cursor is kept and no new items are added
    val pair = request() ?: Pair(emptyList(), cursor)
    var list = pair.first
    val cur = pair.second
    // A Success with clear replaces the items and a Success without clear appends, so feeds [a, b]
    // plus page [c] gives [a, b, c]. Any other state leaves feeds unchanged.
    list = when(request) {
      is Success<*> -> if (clear)  list else  feeds + list
      else -> feeds
    }
    return LcDefaultCursorState(stateId, request, list, cur)
  }

  override fun toString(): String {
    return "LcDefaultCursorState(id=$stateId, request=$request, feeds=$feeds, cursor=$cursor)"
  }
}
