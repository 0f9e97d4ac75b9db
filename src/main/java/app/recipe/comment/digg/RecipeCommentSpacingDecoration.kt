/*
 * Sets per-item padding for a RecyclerView fed by an Epoxy adapter, choosing insets from each
 * item's view type and, for type 657, from whether its comment is a parent. Offsets are worked out
 * again for each child, and the last adapter position gets an extra 12dp bottom margin.
 */
package app.recipe.comment.digg

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.DimensionUtils.dp
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeCommentView_

class RecipeCommentSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // A child without an adapter position gets no offsets from this method.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = adapter.getItemViewType(position)
        // This cast throws if the list is bound to any other adapter type.
        adapter as EpoxyControllerAdapter
        val model = adapter.hq()[position] as EpoxyModel<*>
        // 按 item 的 viewType 设置间距
        when (viewType) {
            657 -> {
                val comment = (model as RecipeCommentView_).recipeComment()
                // Top-level comments sit at 24dp left; replies indent to 69dp, as type 658 does.
                if(comment.isParent){
                    outRect.left = dp(24)
                    outRect.right = dp(24)

                    outRect.top = dp(12)
                    outRect.bottom = dp(0)
                }else{
                    outRect.left = dp(69)
                    outRect.right = dp(24)

                    outRect.top = dp(12)
                    outRect.bottom = dp(0)
                }
            }
            658 ->{
                outRect.left = dp(69)
                outRect.right = dp(24)

                outRect.top = dp(12)
                outRect.bottom = dp(0)
            }
            659 -> {
                outRect.left = dp(24)
                outRect.right = dp(24)

                outRect.top = dp(18)
                outRect.bottom = dp(0)
            }
        }

        // This runs after the view-type branch, so the last item gets 12dp bottom whatever its
        // type, including types the when does not match.
        if(position == adapter.itemCount - 1){
            outRect.bottom = dp(12)
        }
    }

}
