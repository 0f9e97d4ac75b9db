/*
 * Sets spacing for each row of the comment and note list, chosen by the adapter view type. Parent
 * rows are inset 24dp on each side. Child rows start 69dp from the left. The follow-note top and
 * title rows have their own margins. Any other type gets no offsets. The last row always gets a
 * 10dp bottom.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.DimensionUtil

class NoteCommentItemDecoration : RecyclerView.ItemDecoration() {

    private val footPaddingLeft = DimensionUtil.dpToPxInt(70)
    private val footPaddingTop = DimensionUtil.dpToPxInt(20)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val pos = parent.getChildAdapterPosition(view)
        // A view without an adapter position can't be looked up by type. It gets the child-row
        // offsets and returns before the last-row check.
        if (pos == RecyclerView.NO_POSITION) {
            outRect.left = DimensionUtil.dpToPxInt(69)
            outRect.right = DimensionUtil.dpToPxInt(24)
            outRect.top = DimensionUtil.dpToPxInt(12)
            outRect.bottom = DimensionUtil.dpToPxInt(0)
            return
        }
        val type = adapter.getItemViewType(pos)
        when (type) {
            IRecipeItemType.FOOTER_NOTE_TYPE,
            IRecipeItemType.FOOTER_COMMENT_TYPE -> {
                // Footers are indented through the view's own padding, not through outRect. Their
                // outRect is left as passed in, apart from the last-row rule below.
                view.setPadding(footPaddingLeft, footPaddingTop, 0, 0)
            }
            IRecipeItemType.PARENT_NOTE_TYPE, IRecipeItemType.PARENT_COMMENT_TYPE -> {
                outRect.left = DimensionUtil.dpToPxInt(24)
                outRect.right = DimensionUtil.dpToPxInt(24)
                outRect.top = DimensionUtil.dpToPxInt(20)
                outRect.bottom = DimensionUtil.dpToPxInt(0)
            }
            IRecipeItemType.CHILD_COMMENT_TYPE, IRecipeItemType.CHILD_NOTE_TYPE -> {
                outRect.left = DimensionUtil.dpToPxInt(69)
                outRect.right = DimensionUtil.dpToPxInt(24)
                outRect.top = DimensionUtil.dpToPxInt(12)
                outRect.bottom = DimensionUtil.dpToPxInt(0)
            }
            IRecipeItemType.FOLLOW_NOTE_TOP -> {
                outRect.top = DimensionUtil.dpToPxInt(20)
                outRect.bottom = 0
                outRect.left = 0
                outRect.right = 0
            }
            IRecipeItemType.FOLLOW_NOTE_TITLE -> {
                outRect.top = 0
                outRect.bottom = DimensionUtil.dpToPxInt(15)
                outRect.left = DimensionUtil.dpToPxInt(24)
                outRect.right = DimensionUtil.dpToPxInt(24)
            }
        }

        // This check runs after the when, so it replaces the bottom set for any type. For example,
        // a parent comment in the last slot gets top 20dp and bottom 10dp.
        if (pos == adapter.itemCount - 1) {
            outRect.bottom = DimensionUtil.dpToPxInt(10)
        }
    }
}
