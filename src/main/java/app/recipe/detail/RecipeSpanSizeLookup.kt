/*
 * Tells a GridLayoutManager how many columns each adapter position spans: the listed view types
 * fill a whole row and every other type takes one column.
 */
package app.recipe.detail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger

class RecipeSpanSizeLookup(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // These view types take the whole row
        return when (adapter.getItemViewType(position)) {
            // Recommend and normal recipe types fall to else, so with a spanCount of 2 they sit
            // two to a row.
            273,
            546,
            819,
            1365,
            RecipeDetailAdapter.ITEM_TYPE_EMPTY,
            RecipeDetailAdapter.ITEM_TYPE_TITLE -> {
                spanCount
            }
            else -> 1
        }
    }

    companion object {
        val logger = Logger(tag = "BaseGridLayoutSpanLookup")
    }
}
