/*
 * Sets the padding around each row of a comment list. The padding depends on the row's view type:
 * 657 is a comment row, 658 is the expand/collapse row returned by ExpandTextView, and 659 is the
 * divider returned by LineView. Comment rows are further split into parent and child by reading
 * the Epoxy model at the same adapter position.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.recipe.notecomment.models.CommentView_

/** 不同类型评论间距处理 */
class NoteCommentItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Rows that are being removed or are not yet bound have no adapter position, so they
        // return early before the view type or model lookup.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val viewType = adapter.getItemViewType(position)
        // The cast assumes the adapter is an EpoxyControllerAdapter; any other adapter throws
        // ClassCastException. The list is indexed by the same position as getItemViewType.
        var model = (adapter as EpoxyControllerAdapter).Kkkkkkkkkkkkkkkkkkkkkkkkkk()[position] as EpoxyModel<*>
        when (viewType) {
            657 -> { // 评论
                model = model as CommentView_
                if (model.noteComment.isParent) { // 父评论
                    outRect.left = DimensionUtil.dp(24)
                    outRect.right = DimensionUtil.dp(24)
                    outRect.top = DimensionUtil.dp(12)
                    outRect.bottom = DimensionUtil.dp(0)
                } else { // 子评论
                    // Child comments are indented 69dp rather than 24dp. This matches the 658 row,
                    // so the expand link lines up with the replies.
                    outRect.left = DimensionUtil.dp(69)
                    outRect.right = DimensionUtil.dp(24)
                    outRect.top = DimensionUtil.dp(12)
                    outRect.bottom = DimensionUtil.dp(0)
                }
            }
            658 -> { // 展开/收起
                outRect.left = DimensionUtil.dp(69)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(12)
                outRect.bottom = DimensionUtil.dp(0)
            }
            659 -> { // 分割线
                outRect.left = DimensionUtil.dp(24)
                outRect.right = DimensionUtil.dp(24)
                outRect.top = DimensionUtil.dp(18)
                outRect.bottom = DimensionUtil.dp(0)
            }
        }
        // This runs after the when block, so it overrides the bottom value set there, even for
        // view types not listed. For example, with 10 items, position 9 gets a 12dp bottom.
        if (position == adapter.itemCount - 1) {
            outRect.bottom = DimensionUtil.dp(12)
        }
    }
}
