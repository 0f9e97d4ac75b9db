/*
 * Touch listener that reports every touch event as consumed, so the view it is set on skips its
 * own touch handling.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
