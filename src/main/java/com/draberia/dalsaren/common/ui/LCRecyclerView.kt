/*
 * An Epoxy RecyclerView with two switches: one turns off all touch handling, the other turns off
 * sharing its view pool with other lists in the same Context.
 */
package com.draberia.dalsaren.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.airbnb.epoxy.EpoxyRecyclerView

open class LCRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyle) {

    var userInputEnabled = true
    var shouldShareViewPool = true

    override fun shouldShareViewPoolAcrossContext(): Boolean = shouldShareViewPool

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // When disabled it neither intercepts nor consumes touches, so children still receive them
        // and unconsumed events pass up to the parent.
        if (!userInputEnabled) {
            return false
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return userInputEnabled && super.onTouchEvent(e)
    }
}
