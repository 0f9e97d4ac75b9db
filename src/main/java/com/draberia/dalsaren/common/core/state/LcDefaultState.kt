package com.draberia.dalsaren.common.core.state

import com.draberia.dalsaren.common.core.LcState
import unnamed.AsyncValue
import unnamed.EmptyRequest
import unnamed.PagedRequest
import unnamed.Request

data class LcDefaultState<T>(
  val stateId: Int = 0,
  val request: Request<List<T>> = EmptyRequest,
  val feeds: List<T> = emptyList(),
) : LcState() {
  val isPagedRequest: Boolean
    get() = request is PagedRequest<*>

  /**
   * Only a loaded value changes feeds: clear replaces them, otherwise items are appended. Any
   * other request state leaves feeds as they are.
   */
  fun setRequest(
    clear: Boolean,
    request: Request<List<T>>
  ): LcDefaultState<T> {
    // A missing value counts as no new items.
    var list = request() ?: emptyList()
    list =
      (when (request) {
        is AsyncValue<*> -> if (clear) list
        else feeds.plus(list)
        else -> feeds
      })
    return LcDefaultState(stateId, request, list)
  }

  override fun toString(): String {
    return "LcDefaultState(id=$stateId, request=$request, feeds=$feeds)"
  }
}
