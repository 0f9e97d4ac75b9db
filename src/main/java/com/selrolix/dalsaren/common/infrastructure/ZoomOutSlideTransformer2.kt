/*
 * Zoom-out slide page effect for ViewPager2. It shrinks each page around its centre down to 0.85
 * scale and fades it to 0.95 alpha. BaseTransformer2 has already clamped the position and reset
 * the view, so this transform overrides that translation.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.view.View

class ZoomOutSlideTransformer2 : BaseTransformer2() {

    override fun transformView(view: View, position: Float) {
        if (position >= -1 && position <= 1) {
            val height = view.height.toFloat()
            val width = view.width.toFloat()
            // For example, a position of 0.1 gives a scale of 0.9, while 0.5 and beyond give 0.85.
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            val vertical = height * (1 - scaleFactor) / 2
            val horizontal = width * (1 - scaleFactor) / 2
            view.pivotY = 0.5f * height
            view.pivotX = 0.5f * width
            // At a scale of 0.85 on a 1000×2000 page, horizontal is 75 and vertical is 150, so
            // translationX is 0.
            view.translationX = if (position < 0) {
                horizontal - vertical / 2
            } else {
                -horizontal + vertical / 2
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // Maps scale 0.85..1 linearly onto alpha 0.95..1; a scale of 0.9 gives about 0.967.
            view.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f

        private const val MIN_ALPHA = 0.95f
    }
}
