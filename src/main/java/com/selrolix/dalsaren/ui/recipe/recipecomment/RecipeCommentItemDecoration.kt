/*
 * Sets the spacing around each item in the recipe comment list from the item's adapter position,
 * its view type and, for comment rows, the bound model. Comment rows take their insets from the
 * model's isParent flag, while the expand text and divider types use fixed insets. The last item
 * also gets extra bottom padding.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeCommentView_

class RecipeCommentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Views that have no adapter position, such as ones being removed, get no offsets from
        // this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val viewType = adapter.getItemViewType(position)
        // This cast throws ClassCastException unless the adapter is an EpoxyControllerAdapter, and
        // when the view type is 657 the model at this position must be a RecipeCommentView_.
        val itemData: EpoxyModel<*> = (adapter as EpoxyControllerAdapter).Kkkkkkkkkkkkkkkkkkkkkkkkkk()[position]
        // 657: comment item, 658: expand/collapse text, 659: divider line
        when (viewType) {
            // Top-level comments get a 24dp left inset and replies get 69dp, the same as the
            // expand text.
            657 -> if ((itemData as RecipeCommentView_).recipeComment
                    .isParent
            ) {
                outRect.left = DimensionUtil.dp(24)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(12)
                outRect.bottom = DimensionUtil.dp(0)
            } else {
                outRect.left = DimensionUtil.dp(69)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(12)
                outRect.bottom = DimensionUtil.dp(0)
            }
            658 -> {
                outRect.left = DimensionUtil.dp(69)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(12)
                outRect.bottom = DimensionUtil.dp(0)
            }
            659 -> {
                outRect.left = DimensionUtil.dp(24)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(18)
                outRect.bottom = DimensionUtil.dp(0)
            }
        }
        // Only the last item gets a 12dp bottom, whatever its type; with 5 items that is position
        // 4. A view type other than 657–659 gets only this offset.
        if (position == adapter.getItemCount() - 1) {
            outRect.bottom = DimensionUtil.dp(12)
        }
    }
}
