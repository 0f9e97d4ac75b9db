/*
 * Reports which recipes bound the visible window of a SubCategoryFragment list on every scroll. It
 * reads the first and last visible positions from the fragment's layout manager. The ids go to the
 * view model only when both edge rows are RecipeDisplay items.
 */
package app.main.feature.recipe.category.tags

import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment

class ErrorToastConsumer(
    private val mSubCategoryFragment: SubCategoryFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dx and dy are unused, and each scroll event starts its own launch block.
        mSubCategoryFragment.launch {
            val first = mSubCategoryFragment.mLayoutManager.findFirstVisibleItemPosition()

            val itemAt = mSubCategoryFragment.mAdapter.getItemAt(first)
            // When a non-recipe row sits at the top edge, nothing is sent for this event.
            if (itemAt !is RecipeDisplay) {
                return@launch
            }

            val last = mSubCategoryFragment.mLayoutManager.findLastVisibleItemPosition()

            val itemLast = mSubCategoryFragment.mAdapter.getItemAt(last)
            if (itemLast !is RecipeDisplay) {
                return@launch
            }

            // Passes the top and bottom recipe ids, in that order.
            mSubCategoryFragment.mViewModel
                .sendScrollState(
                    itemAt.recipeId(),
                    itemLast.recipeId()
                )
        }
    }
}
