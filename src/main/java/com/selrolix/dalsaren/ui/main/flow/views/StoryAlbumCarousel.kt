/*
 * Shows story album items in a horizontal, left-to-right Epoxy carousel without snapping, sized so
 * that slightly more than one item fits on screen. Built-in spacing is zero, and the item
 * decoration added in init supplies every margin: larger padding at the outer ends and small
 * margins between items.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.selrolix.dalsaren.common.DimensionUtil

class StoryAlbumCarousel : Carousel {
    constructor(context: Context?) : super(context) {}

    override fun getDefaultSpacingBetweenItemsDp(): Int {
        return 0
    }

    override fun init() {
        super.init()
        // Each item takes about 1/1.2 of the carousel width, so the next item peeks in at the
        // edge.
        setNumViewsToShowOnScreen(1.2f)
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val leftPadding = DimensionUtil.dpToPx(24, view.context).toInt()
                val miniMargin = DimensionUtil.dpToPx(7.5, view.context).toInt()
                outRect.left = miniMargin
                outRect.right = miniMargin
                // A lone item takes only this branch, keeping 24 dp on its left and 7.5 dp on its
                // right.
                if (position == 0) {
                    outRect.left = leftPadding
                    outRect.right = miniMargin
                } else if (position == parent.adapter?.itemCount?.minus(1)) {
                    // Reached only when an adapter is attached; with a null adapter the comparison
                    // fails and the last item gets even margins.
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

    override fun getSnapHelperFactory(): SnapHelperFactory? {
        return null
    }
}
