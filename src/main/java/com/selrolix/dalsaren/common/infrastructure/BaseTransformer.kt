/*
 * Applies a ViewPager2 page transform in three steps: reset the page to a neutral state, apply the
 * subclass effect, then run an empty hook. The reset comes first so that rotation, scale or pivot
 * values left over from an earlier frame never carry into the new one.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.view.View
import androidx.viewpager2.widget.ViewPager2

abstract class BaseTransformer : ViewPager2.PageTransformer {

    /**
     * Build with the rules defined by [applyTransform]
     */
    override fun transformPage(page: View, position: Float) {
        applyBaseTransform(page, position)
        applyTransform(page, position)
        applyEmptyTransform(page, position)
    }

    fun applyBaseTransform(page: View, position: Float) {
        val pageWidth = page.width.toFloat()

        page.rotationX = 0f
        page.rotationY = 0f
        page.rotation = 0f
        page.scaleX = 1f
        page.scaleY = 1f
        page.pivotX = 0f
        page.pivotY = 0f
        page.translationY = 0f
        // Offsetting by -width*position cancels the pager's own scroll so the page stays put, e.g.
        // position 0.5 on a 400px page gives -200.
        page.translationX =
            if (isTranslationDisabled()) 0f else -pageWidth * position
        if (isAlphaEnabled()) {
            // Pages one full step or more away from center are hidden.
            page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
        } else {
            page.alpha = 1f
        }
    }

    /**
     * Set translateX
     */
    abstract fun isTranslationDisabled(): Boolean

    fun isAlphaEnabled():Boolean{
        return true
    }

    abstract fun applyTransform(page: View, position: Float)

    fun applyEmptyTransform(page: View, position: Float) {

    }


}
