/*
 * Infers soft-keyboard show and hide from changes in the height of the decor view's visible
 * display frame. As a lifecycle observer, it starts on create: it seeds the last height and adds a
 * global layout listener. It removes that listener on destroy. Each layout pass compares the new
 * visible height with the stored one and calls the matching callback on the listener.
 */
package com.draberia.dalsaren.common.util.keyborad

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardVisibilityHelper(private val activity: Activity, private val listener: KeyboardVisibilityListener) :
    DefaultLifecycleObserver {

    companion object {
        /**
         * heights[0] is the last visible height; while it is 0 no callback fires and the call only
         * records the current height.
         */
        private fun checkKeyboardVisibility(view: View, rect: Rect, heights: IntArray,listener: KeyboardVisibilityListener?) {
            view.getWindowVisibleDisplayFrame(rect)
            val currentHeight = rect.height()
            if (heights[0] != 0) {
                // Only a change of more than 150 px counts: last 1800 and now 1000 means shown,
                // 1000 to 1800 means hidden, and a 100 px change fires nothing.
                if (heights[0] > currentHeight + 150) {
                    // 键盘显示
                    val keyboardHeight = view.height - (rect.bottom - if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        rect.top
                    } else {
                        0
                    })
                    listener?.onKeyboardShown?.invoke(keyboardHeight)
                } else if (heights[0] + 150 < currentHeight) {
                    // 键盘隐藏
                    listener?.onKeyboardHidden?.invoke()
                }
            }
            heights[0] = currentHeight
        }
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    internal fun startListening(activity: Activity?, listener: KeyboardVisibilityListener?) {
        if (activity == null || listener == null) return

        val view = activity.window.decorView
        val rect = Rect()
        // A one-element array lets the listener lambda update the stored height across calls.
        val heights = intArrayOf(0)

        view.getWindowVisibleDisplayFrame(rect)
        heights[0] = rect.height()

        if (layoutListener == null) {
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                checkKeyboardVisibility(view, rect, heights, listener)
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        startListening(activity, listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val view = activity.window.decorView
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
