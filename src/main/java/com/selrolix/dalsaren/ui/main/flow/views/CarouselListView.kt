/*
 * A horizontal RecyclerView for a carousel. It adds item spacing with wider padding before the
 * first and after the last item. When scrolling stops, it reports the first visible position to a
 * callback. initRecyclerView runs from init and installs the decoration, layout manager and
 * listener.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

class CarouselListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LCRecyclerView(context, attributeSet, defStyleAttr) {

    companion object {

    }

    /**
     * The default does nothing, so positions reported before setLocationCallbackValue is called
     * are dropped.
     */
    private var locationCallback: (Int) -> Unit = {}

    init {
        initRecyclerView()
    }

    fun setLocationCallbackValue(onScrollStateChanged: (Int) -> Unit) {
        this.locationCallback = onScrollStateChanged
    }

    fun initRecyclerView() {
        // With no item animator, items change in place without animations.
        itemAnimator = null
        // 前、首，尾之间的padding
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                // A child that has no layout position, such as one being removed, gets no offsets.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                // Both sides get 7.5dp, so neighbouring items end up 15dp apart.
                val itemSpace =
                    DimensionUtil.dpToPxWithContext(7.5, view.context).toInt()
                outRect.left = itemSpace
                outRect.right = itemSpace
                // Edge padding follows the square-screen config's bottom margin, otherwise 24dp.
                val paddingValue: Int = if (VideoScreenConfig.isSquare()) {
                    VideoScreenConfig.bottomMargin
                } else {
                    DimensionUtil.dpToPxInt(24)
                }
                // For example, with 5 items, position 0 gets the edge padding on its left and
                // position 4 on its right. With a single item, only this branch runs, so its right
                // side keeps itemSpace. With no adapter, the comparison below is false.
                if (position == 0) {
                    outRect.left = paddingValue
                    outRect.right = itemSpace
                } else if (position == parent.adapter?.itemCount?.minus(1)) {
                    outRect.left = itemSpace
                    outRect.right = paddingValue
                } else {
                    outRect.left = itemSpace
                    outRect.right = itemSpace
                }
            }
        })

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.layoutManager = layoutManager

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A layout manager that is not a LinearLayoutManager yields 0.
                    val firstPosition =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                            ?: 0
                    // An empty list gives -1 (NO_POSITION), which is not reported.
                    if (firstPosition != -1) {
                        locationCallback.invoke(firstPosition)
                    }
                }
            }
        })
    }

}
