package com.draberia.dalsaren.common.core.state

import com.draberia.dalsaren.common.core.LcState
import unnamed.AsyncValue
import unnamed.EmptyRequest
import unnamed.PagedRequest
import unnamed.Request

data class LcDefaultCursorState<T, C>(
  val stateId: Int = 0,
  val request: Request<Pair<List<T>, C?>> = EmptyRequest,
  val feeds: List<T> = emptyList(),
  val cursor: C? = null
): LcState() {
  val isPagedRequest: Boolean
    get() = request is PagedRequest<*>

  /**
   * Only a loaded value changes feeds: clear replaces them, otherwise new items are appended.
   * Other request states keep feeds, but the cursor still comes from the pair.
   */
  fun setRequest(clear: Boolean, request: Request<Pair<List<T>, C?>>): LcDefaultCursorState<T, C> {
    // Without a value the current cursor is kept and no new items are added
    val pair = request() ?: Pair(emptyList(), cursor)
    var list = pair.first
    val cur = pair.second
    list = when(request) {
      is AsyncValue<*> -> if (clear)  list else  feeds + list
      else -> feeds
    }
    return LcDefaultCursorState(stateId, request, list, cur)
  }

  override fun toString(): String {
    return "LcDefaultCursorState(id=$stateId, request=$request, feeds=$feeds, cursor=$cursor)"
  }
}
