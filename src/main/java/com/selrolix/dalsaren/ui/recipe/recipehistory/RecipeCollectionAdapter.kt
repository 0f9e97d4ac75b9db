/*
 * Mixes heading rows, collected-recipe rows and a history strip in one list, choosing each row's
 * provider by the Kotlin type of its item. init registers one provider per type, and both
 * getItemType and getSpanSize go through getViewType.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup

class RecipeCollectionAdapter @JvmOverloads constructor(
    list: MutableList<BaseRecipeColleItem>? = null
) : BaseProviderMultiAdapter<BaseRecipeColleItem>(list), GridSpanSizeLookup {
    companion object {
        const val TYPE_TITLE = 100
        const val TYPE_COLLE = 101
        const val TYPE_HISTORY = 102
    }

    /**
     * Each provider's getItemViewType must equal the constant that getViewType returns for its
     * item class; otherwise the adapter finds no provider for those rows.
     */
    init {
        addItemProvider(
            RecipeColleTitleCell()
        )
        addItemProvider(
            RecipeColleCell()
        )
        addItemProvider(
            RecipeHistoryCell()
        )
    }

    override fun getItemType(data: List<BaseRecipeColleItem>, position: Int): Int {
        val item = data[position]
        return getViewType(item)
    }

    /**
     * Headings and the history strip take 2 spans and collected recipes take 1; with a span count
     * of 2, collected recipes therefore sit two per line.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        when (getViewType(getItem(position))) {
            TYPE_HISTORY -> return 2
            TYPE_COLLE -> return 1
            TYPE_TITLE -> return 2
        }
        return 2
    }

    /**
     * The when needs no else branch because the base class is sealed, so adding a subclass forces
     * a new branch here.
     */
    fun getViewType(t: BaseRecipeColleItem): Int {
        return when (t) {
            is RecipeHistoryItem -> TYPE_HISTORY
            is RecipeCollectTitleItem -> TYPE_TITLE
            is RecipeCollectItem -> TYPE_COLLE
        }
    }


}
