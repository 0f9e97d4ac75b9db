/*
 * A function object that returns a 24dp margin, converted to pixels on every call.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.common.DimensionUtil

object RecipeDetailDialogActivityMargin : () -> Int {
    override fun invoke(): Int {
        return DimensionUtil.dp(24)
    }
}
