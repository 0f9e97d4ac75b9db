/*
 * Global layout listener that reports whether the soft keyboard seems to be shown, by comparing
 * the height of the root of the view tree with the height of the watched view.
 */
package com.selrolix.dalsaren.ui.base

import android.view.View
import android.view.ViewTreeObserver
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.util.LCLogger

class KeyboardObserver(
    private val rootView: View,
    delay:Float = 1000f,
    private val keyboardHeightEst:Int = 200,
    private val doable:(isShow:Boolean) -> Unit
): ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Layout events within delay ms of construction are ignored; with the default of 1000, nothing
     * is reported during the first second.
     */
    private val effectiveAfter = System.currentTimeMillis() + delay.toLong()

    override fun onGlobalLayout() {
        LCLogger.debug(TAG, "onGlobalLayout")
        if (System.currentTimeMillis() < effectiveAfter) {
            return
        }
        val heightDiff = rootView.rootView.height - rootView.height
        // A gap of at least keyboardHeightEst dp (200 by default) counts as shown. This runs on
        // every layout pass, so doable may receive the same value repeatedly.
        doable.invoke(heightDiff >= DimensionUtil.dpToPx(keyboardHeightEst))
    }

    companion object {

        private const val TAG = "KeyboardObserver"
    }
}
