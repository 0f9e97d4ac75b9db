/*
 * Sets each list item's top offset: position 0 gets 20dp of space above it, and every later
 * position gets none.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.graphics.Rect
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.common.DimensionUtil

object ItemTopOffset : (Int, EpoxyModel<*>, Rect) -> Unit {
    override fun invoke(position: Int, model: EpoxyModel<*>, outRect: Rect) {
        if (position == 0) {
            outRect.top = DimensionUtil.dp(20)
        } else {
            outRect.top = DimensionUtil.dp(0)
        }
    }
}
