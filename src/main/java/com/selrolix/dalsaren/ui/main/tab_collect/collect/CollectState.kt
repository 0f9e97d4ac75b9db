package com.selrolix.dalsaren.ui.main.tab_collect.collect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState

data class CollectState constructor(
  val feeds: List<CollectItem> = listOf(),
  val cursor: String? = null,
  val clear: Boolean = false,
  val request: Async<Pair<List<CollectItem>, String?>> = Uninitialized
) : LanfanState() {
  /**
   * Null and empty cursors both mean no further page.
   */
  fun hasNextPage(): Boolean {
    return cursor != null && cursor.isNotEmpty()
  }

  fun generateNewState(
    request: Async<Pair<List<CollectItem>, String?>>,
    clear: Boolean
  ): CollectState {
    // Loading or failed requests yield null: nothing is appended and the cursor is kept, so a
    // retried load-more continues from it.
    val newFeed = request.invoke()?.first ?: listOf()
    return this.copy(
      feeds = if (clear) newFeed else this.feeds + newFeed,
      request = request,
      cursor = if (request is Success) request.invoke()?.second else cursor,
      clear = clear
    )
  }
}
