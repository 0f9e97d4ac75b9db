/*
 * Spaces each plan feed row according to the type of Epoxy model bound at its position. For each
 * child view it finds the adapter position and reads the model from the adapter's model copy. It
 * takes the row count for the last-row check from the fragment's RecyclerView models. All branches
 * share one side margin, which is 24dp by default. Top, bottom and side offsets are then set for
 * each model type, and the row at position 0 gets a smaller top gap of 10dp.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.getModels
import com.selrolix.dalsaren.ui.main.plan.view.IntroView_
import com.selrolix.dalsaren.ui.main.plan.view.PlanTitleView_
import com.selrolix.dalsaren.ui.main.plan.view.PlanView_
import com.selrolix.dalsaren.ui.main.plan.view.TaskView_
import com.selrolix.dalsaren.ui.main.plan.view.TipView_
import com.selrolix.dalsaren.ui.main.plan.view.TitleView_
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

class PlanItemPaddingDecoration(
    private val adapter: EpoxyControllerAdapter,
    private val fragment: PlanFeedFragment
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // RecyclerView returns NO_POSITION (-1) for a view that is not bound to an adapter
        // position, such as one being removed. Returning here keeps the offsets that RecyclerView
        // zeroed before this call, so the row gets no spacing.
        if (position == -1) return
        val models = adapter.copyOfModels
        if (models.isEmpty()) return
        // The adapter position indexes the adapter's model copy directly, so the model here is the
        // one bound to this view.
        val model = models[position]
        if ((parent.layoutManager?.itemCount ?: 0) == 0) return
        // The last-row test below uses this count, not models.size. When getModels() returns null,
        // the whole block is skipped and all offsets stay zero.
        val modelsCount = fragment.recyclerView.getModels()?.size

        if (modelsCount != null) {
            val itemCount = modelsCount
            var margin = DimensionUtil.dpToPxInt(24)
            DimensionUtil.dpToPxFloat(5.5)
            val videoScreenConfig = VideoScreenConfig
            // Square screens use the configured side margin instead of the default one
            if (videoScreenConfig.isSquare()) {
                margin = videoScreenConfig.sideMargin
                val sideMarginRatio = videoScreenConfig.sideMargin / DimensionUtil.dpToPxInt(24)
            }
            // Any side a branch does not set stays at zero, because RecyclerView clears outRect
            // before each decoration call. This is why TaskView_ rows span edge to edge.
            when (model) {
                is PlanTitleView_ -> {
                    outRect.top = DimensionUtil.dpToPxInt(12)
                    outRect.left = margin
                    outRect.right = margin
                    outRect.bottom = DimensionUtil.dpToPxInt(5)
                }

                is TaskView_ -> {
                    // The first task row gets 10dp on top, and every later one gets 20dp.
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(20)
                    }
                    // Only the last row gets extra space below it. With 6 models, a TaskView_ at
                    // position 5 gets 20dp at the bottom, while one at position 4 gets none.
                    if (itemCount - 1 == position) {
                        outRect.bottom = DimensionUtil.dpToPxInt(20)
                    }
                }

                is TitleView_ -> {
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(40)
                    }
                    outRect.left = margin
                    outRect.right = margin
                }

                is TipView_ -> {
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(18)
                    }
                    outRect.left = margin
                    outRect.right = margin
                }

                is IntroView_ -> {
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(15)
                    }
                    outRect.bottom = DimensionUtil.dpToPxInt(25)
                    outRect.left = margin
                    outRect.right = margin
                }

                is PlanView_ -> {
                    outRect.left = margin
                    outRect.right = margin
                    outRect.bottom = DimensionUtil.dpToPxInt(25)
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(15)
                    }
                }

                else -> {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.bottom = 0
                    outRect.top = 0
                }
            }
        }
    }

}
