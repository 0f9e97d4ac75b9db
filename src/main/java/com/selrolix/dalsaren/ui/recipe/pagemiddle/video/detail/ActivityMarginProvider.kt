/*
 * Supplies a fixed 24 dp margin, in pixels, on each call.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.common.DimensionUtil

object ActivityMarginProvider: Function0<Int> {
    override fun invoke() = DimensionUtil.dpToPx(24)
}
