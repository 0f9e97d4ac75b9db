/*
 * A RecyclerView that can be switched off and that stops its parent from intercepting touches
 * unless the gesture is clearly horizontal. When userInputEnabled is false, both intercept and
 * touch handling return false, so touches pass through.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DetailRecyclerView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        def: Int = 0,
    ) : RecyclerView(context, attrs, def) {
        var userInputEnabled = true
        private var downX = 0f
        private var downY = 0f

        override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
            if (!userInputEnabled) {
                return false
            }
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    // On every down event the parent is told not to intercept, so each gesture
                    // starts owned by this list.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = Math.abs(e.x - downX)
                    val dy = Math.abs(e.y - downY)
                    // The parent may take over only once the horizontal drag is at least 50 px and
                    // larger than the vertical drag. For example, dx 60 and dy 20 passes false, so
                    // the parent can intercept, while dx 40 and dy 10 keeps it blocked.
                    parent.requestDisallowInterceptTouchEvent(dy > dx || dx < 50)
                }

                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            return super.onInterceptTouchEvent(e)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(e: MotionEvent?): Boolean {
            if (!userInputEnabled) {
                return false
            }
            return super.onTouchEvent(e)
        }
    }
