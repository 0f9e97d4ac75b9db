/*
 * Accumulates a plain list beside its Async request, and withRequest returns a copy whose items
 * change only when the request succeeds.
 */
package com.draberia.dalsaren.common.core.state

import com.draberia.dalsaren.common.core.LcState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized

data class LcDefaultState<T>(
  val stateId: Int = 0,
  val request: Async<List<T>> = Uninitialized,
  val feeds: List<T> = emptyList(),
) : LcState() {
  val isPagedRequest: Boolean
    get() = request is Loading<*>

  fun withRequest(
    clear: Boolean,
    request: Async<List<T>>
  ): LcDefaultState<T> {
    var list = request() ?: emptyList()
    // Loading or failure states keep the current feeds, so items already shown stay in place while
    // a page loads.
    list =
      (when (request) {
        is Success<*> -> if (clear) list
        else feeds.plus(list)
        else -> feeds
      })
    return LcDefaultState(stateId, request, list)
  }

  override fun toString(): String {
    return "LcDefaultState(id=$stateId, request=$request, feeds=$feeds)"
  }
}
