/*
 * Linear layout manager whose smoothScrollToPosition runs a scroller built by the subclass, so
 * each subclass can tune the scroll while the normal LinearLayoutManager layout stays unchanged.
 */
package com.draberia.dalsaren.common.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 平滑滚动使用子类提供的 LinearSmoothScroller
 */
abstract class BaseLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    companion object {
        private const val TAG = "BaseLayoutManager"
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller = createSmoothScroller(recyclerView.context, position)
        // The target is set here after the factory returns, so createSmoothScroller need not set
        // it; startSmoothScroll then runs the scroller on this manager.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Called once for each smoothScrollToPosition call, with the same position that becomes the
     * target.
     */
    abstract fun createSmoothScroller(context: Context, position: Int): LinearSmoothScroller

}
