/*
 * Lays out chart items in a horizontal, left-to-right Epoxy carousel with no snapping. Carousel's
 * own item spacing is zero, so every gap comes from the item decoration added in init: wide
 * padding at both outer ends and a small margin between items.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.selrolix.dalsaren.common.DimensionUtil

class ChartsCarousel : Carousel {
    constructor(context: Context): super(context) {}

    override fun getDefaultSpacingBetweenItemsDp(): Int {
        return 0
    }

    override fun init() {
        super.init()
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Views without a layout position, such as ones being removed, get no offsets.
                val position = parent.getChildLayoutPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val leftPadding = DimensionUtil.dpToPx(24, view.context).toInt()
                val miniMargin = DimensionUtil.dpToPx(7.5, view.context).toInt()
                outRect.left = miniMargin
                outRect.right = miniMargin
                // With three items, position 0 gets 24 dp left and 7.5 dp right, position 2 gets
                // the reverse, and neighbours sit 15 dp apart; a lone item takes only this branch,
                // so its right side keeps 7.5 dp.
                if (position == 0) {
                    outRect.left = leftPadding
                    outRect.right = miniMargin
                } else if (position == parent.adapter?.itemCount?.minus(1)) {
                    outRect.left = miniMargin
                    outRect.right = leftPadding
                } else {
                    outRect.left = miniMargin
                    outRect.right = miniMargin
                }
            }
        })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, HORIZONTAL, false)
    }

    /**
     * Returning null leaves the carousel without a snap helper, so flings stop freely instead of
     * settling on an item.
     */
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
        return null
    }
}
