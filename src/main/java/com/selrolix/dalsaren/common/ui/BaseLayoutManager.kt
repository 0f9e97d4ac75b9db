/*
 * Abstract LinearLayoutManager whose smoothScrollToPosition asks subclasses for a
 * LinearSmoothScroller, then aims it at the requested position and starts it.
 */
package com.selrolix.dalsaren.common.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

abstract class BaseLayoutManager @JvmOverloads constructor(
  context: Context,
  orientation: Int = LinearLayoutManager.VERTICAL,
  reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
  abstract fun createSmoothScroller(context: Context, position: Int): LinearSmoothScroller

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State,
    position: Int
  ) {

    val smoothScroller = createSmoothScroller(recyclerView.context, position)
    // The target is assigned here after creation, so a subclass need not set it, and any position
    // it set is overwritten.
    smoothScroller.targetPosition = position
    startSmoothScroll(smoothScroller)
  }

  companion object {
    const val TAG = "BaseLayoutManager"
  }
}
