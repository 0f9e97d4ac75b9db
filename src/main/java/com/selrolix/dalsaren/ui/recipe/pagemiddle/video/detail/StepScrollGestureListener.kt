/*
 * Listens for a double tap on the step list and scrolls it back to its first item.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.view.GestureDetector
import android.view.MotionEvent
import com.selrolix.dalsaren.common.AOSPUtils

class StepScrollGestureListener(private val fragment: RecipeDetailDialogFragment) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        AOSPUtils.smoothScrollToAtOnce(fragment.stepRecyclerView, 0)
        // The scroll has already been triggered, so the returned value does not undo it.
        return super.onDoubleTap(e)
    }
}
