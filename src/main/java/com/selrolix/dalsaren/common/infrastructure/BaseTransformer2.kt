package com.selrolix.dalsaren.common.infrastructure

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Base for ViewPager2 page transforms. Every frame clamps the position, resets the page, then
 * applies the subclass transform and the extra hook, in that order.
 */
abstract class BaseTransformer2 : ViewPager2.PageTransformer {


    /**
     * @param view     Current Page view
     * @param position 0.0 –> 1.0 : right -> left ; -1.0 –> 0.0 : left -> right
     */
    abstract fun transformView(view: View, position: Float)


    /**
     * Clamps the position to [-1, 1]; NaN becomes 0.
     */
    fun clamp(left: Float): Float {
        var left = left
        if (left < -1) {
            left = -1f
        } else if (left > 1) {
            left = 1f
        } else if (left.isNaN()) {
            left = 0f
        }
        return left
    }


    /**
     * Override to apply additional transformations.
     */
    open fun applyExtraTransform(view: View?, position: Float) {}

    /**
     * Indicate whether or not the fade effect is enabled. Override to disable the fade effect.
     *
     * @return false to disable the fade effect. Enabled by default.
     */
    open fun isFadeEnabled(): Boolean {
        return true
    }

    open fun isTranslationDisabled(): Boolean {
        return false
    }

    open fun resetView(view: View, position: Float) {
        val pageWidth = view.width.toFloat()
        view.rotationX = 0f
        view.rotationY = 0f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.pivotX = 0f
        view.pivotY = 0f
        view.translationY = 0f
        // Cancels the pager's own scroll offset so the page stays in place, e.g. width 1080 at
        // position 0.5 gives -540.
        view.translationX = if (isTranslationDisabled()) {
            0f
        } else {
            -pageWidth * position
        }
        if (isFadeEnabled()) {
            // Pages at or beyond ±1 are fully off screen, so they are hidden.
            view.alpha = if (position <= -1f || position >= 1f) {
                0f
            } else {
                1f
            }
            view.isEnabled = false
        } else {
            view.isEnabled = true
            view.alpha = 1f
        }
    }

    override fun transformPage(view: View, position: Float) {
        // Clamping first means subclasses never see a position outside [-1, 1] or NaN.
        val leftInScreen = clamp(position)
        // Resetting first stops values from the previous frame leaking into this one.
        resetView(view, leftInScreen)
        transformView(view, leftInScreen)
        applyExtraTransform(view, leftInScreen)
    }

    companion object
}
