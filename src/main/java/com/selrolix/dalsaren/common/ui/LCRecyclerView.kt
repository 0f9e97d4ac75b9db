/*
 * Extends Epoxy's RecyclerView with two switches: one that makes it ignore all touch input and one
 * that decides whether view pools are shared across contexts.
 */
package com.selrolix.dalsaren.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * 封装的RecyclerView
 *
 * 可禁用用户输入，可控制是否共享 ViewPool
 */
open class LCRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {
    var isUserInputEnabled = true
    var shouldShareViewPool = true

    /**
     * The flag is read at the moment Epoxy asks, so set it before that query.
     */
    override fun shouldShareViewPoolAcrossContext(): Boolean {
        return shouldShareViewPool
    }


    /**
     * With input disabled, both touch methods return false, so events are neither intercepted nor
     * consumed and pass back to the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isUserInputEnabled) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!isUserInputEnabled) {
            return false
        }
        return super.onTouchEvent(ev)
    }

}
