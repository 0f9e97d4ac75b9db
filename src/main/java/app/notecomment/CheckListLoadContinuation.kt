/*
 * Sets per-item spacing for a RecyclerView whose adapter is an Epoxy controller adapter. For each
 * child it resolves the adapter position, view type and model, then fills outRect with dp insets
 * converted to pixels. The last item also gets a bottom inset.
 */
package app.notecomment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.UiUtils
import app.notecomment.models.CommentView_
import com.airbnb.epoxy.EpoxyControllerAdapter

class CheckListLoadContinuation(): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)

        // Views being removed or not yet laid out report NO_POSITION, so they keep the zero
        // offsets RecyclerView passes in.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val viewType = adapter.getItemViewType(position)
        // Any other adapter type makes this cast throw ClassCastException.
        val adapterController = adapter as EpoxyControllerAdapter
        val model = adapterController.hq().get(position)
        // Offsets depend on the item's view type; other types get none
        when (viewType) {
            657 -> {
                val noteComment = (model as CommentView_).noteComment()
                // Comments that are not top level get a 69 dp left inset instead of 24 dp,
                // matching type 658 items.
                if (noteComment.isTopLevel()) {
                    outRect.left = UiUtils.dpToPx(24)
                    outRect.right = UiUtils.dpToPx(24)
                    outRect.top = UiUtils.dpToPx(12)
                    outRect.bottom = UiUtils.dpToPx(0)
                } else {
                    outRect.left = UiUtils.dpToPx(69)
                    outRect.right = UiUtils.dpToPx(24)
                    outRect.top = UiUtils.dpToPx(12)
                    outRect.bottom = UiUtils.dpToPx(0)
                }
            }
            658 -> {
                outRect.left = UiUtils.dpToPx(69)
                outRect.right = UiUtils.dpToPx(24)
                outRect.top = UiUtils.dpToPx(12)
                outRect.bottom = UiUtils.dpToPx(0)
            }
            659 -> {
                outRect.left = UiUtils.dpToPx(24)
                outRect.right = UiUtils.dpToPx(24)
                outRect.top = UiUtils.dpToPx(18)
                outRect.bottom = UiUtils.dpToPx(0)
            }
        }

        // This runs after the when, so the last item of any type ends with 12 dp at the bottom
        // instead of 0. For example, with 10 items, position 9 gets it.
        if (position == adapterController.itemCount - 1) {
            outRect.bottom = UiUtils.dpToPx(12)
        }
    }
}
