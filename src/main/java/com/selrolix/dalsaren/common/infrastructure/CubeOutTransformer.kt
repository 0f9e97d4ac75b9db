/*
 * Turns each page on a vertical axis through its shared edge, like the outside of a cube, as the
 * pager scrolls.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.view.View
import com.selrolix.dalsaren.util.LCLogger

class CubeOutTransformer : BaseTransformer() {

    override fun isTranslationDisabled(): Boolean {
        return true
    }

    override fun applyTransform(page: View, position: Float) {
        // A page moving off to the left pivots on its right edge and the next page pivots on its
        // left edge, so both turn about the seam; position -0.5 gives rotationY -45.
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height.toFloat()*0.5f
        page.cameraDistance = page.width.toFloat() * 10

        page.rotationY = 90f * position
        LCLogger.log("CubeOutTransformer","position = $position pivotX = ${page.pivotX}  pivotY = ${page.pivotY} rotationY = ${page.rotationY}")
    }

    companion object

}
