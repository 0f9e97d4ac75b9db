/*
 * Binds the history row, whose layout root is a RecyclerView, as a horizontal list backed by its
 * own RecipeHistoryAdapter. The inner adapter and layout manager are installed only on the first
 * bind of each view. One spacing decoration is built lazily on the provider, shared across views,
 * and added at most once to each view.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import com.selrolix.dalsaren.ui.main.tab_collect.history.RecipeHistoryAdapter

class RecipeHistoryCell : BaseItemProvider<RecipeHistoryItem>() {

    @JvmField
    var decor: RecyclerView.ItemDecoration? = null
    override fun convert(helper: BaseViewHolder, item: RecipeHistoryItem) {
        LOGGER.log("RecipeHistoryCell -- convert()")
        // 24dp converted to pixels, e.g. 72px at density 3; it is used as both space and gap, and
        // a quarter of it (18px) is used as left and right padding.
        val gap = DimensionUtil.dpToPx(24, helper.itemView.context).toInt()
        helper.itemView.run {
            val recyclerView = this as RecyclerView
            // A recycled view already has both set, so the existing inner adapter is kept instead
            // of being replaced on each bind.
            if (recyclerView.adapter == null && recyclerView.layoutManager == null) {
                recyclerView.adapter = RecipeHistoryAdapter()
                recyclerView.layoutManager = LinearLayoutManager(helper.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            }

            // Adding a decoration on every bind would stack the spacing. decor is built once on the
            // provider and added to each view that does not have it yet.
            if (decor == null) {
                val lcTypeBasedItemDecoration = LCTypeBasedItemDecoration.Builder()
                    .apply {
                        setSpace(gap)
                        setGap(gap)
                        setType(0)
                        setPadding(gap/4, 0, gap/4, 0)
                    }.build()
                decor = lcTypeBasedItemDecoration
            }
            val itemDecor = decor!!
            // The check compares by identity (===) against the view's current decorations, so a
            // view that already holds this exact instance is left alone.
            if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) === itemDecor }) {
                recyclerView.addItemDecoration(itemDecor)
            }

            LOGGER.log("context  = " + this@RecipeHistoryCell.context::class.java.canonicalName)
        }
    }

    override fun getItemViewType(): Int = RecipeCollectionAdapter.TYPE_HISTORY

    override fun getLayoutId(): Int = R.layout.item_recipe_history_cell
}
