/*
 * Multi-type adapter for the recipe check list. getViewType turns each RecipeAdapterItem subtype
 * into an integer view type, and registerItemProvider installs one cell per type. Each cell's
 * viewType() must return that same number, or binding and taps never reach it. getSpanSize and
 * getTypeMargins key their span widths and spacing off the same numbers, so changing a number
 * means updating all of these places together.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedMarginProvider
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.GenericSpaceCell
import com.selrolix.dalsaren.ui.recipe.pagemiddle.NutritiveValueItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeActivityJumperItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeAdapterItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeImageNoteItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientCatItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeIngredientTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeParamItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeSecondaryTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeSpaceItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeStepDescriptionItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeStepImageItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTextNoteItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTipItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTitleItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTrendingRecommendationItem

/**
 * Both items and videoPlayerControl may be null; only the step-image cell receives the player
 * control.
 */
class CheckListRecyclerAdapter(
    items: List<RecipeAdapterItem>? = null,
    val videoPlayerControl: LCPlayerListControl? = null
) :
    MultipleItemRvAdapter<RecipeAdapterItem, BaseViewHolder>(items),
    LCTypeBasedMarginProvider, BaseQuickAdapter.SpanSizeLookup {

    /**
     * The when has no else, so RecipeAdapterItem must be sealed, and a new subtype will not
     * compile until it gets a number here; numbers only need to be unique.
     */
    override fun getViewType(item: RecipeAdapterItem): Int {
        return when (item) {
            is RecipeTitleItem -> 101
            is RecipeParamItem -> 102
            is RecipeIngredientTitleItem -> 103
            is RecipeIngredientCatItem -> 104
            is RecipeIngredientItem -> 105
            is RecipeSecondaryTitleItem -> 106
            is RecipeStepImageItem -> 107
            is RecipeStepDescriptionItem -> 108
            is RecipeTipItem -> 109
            is RecipeActivityJumperItem -> 110
            is RecipeTrendingRecommendationItem -> 111
            is RecipeSpaceItem -> 1000
            is RecipeTextNoteItem -> 113
            is RecipeImageNoteItem -> 112
            is NutritiveValueItem -> 114
        }
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        val item = getItem(position)
        // A position with no item gives null and falls to the else branch. A 111 item takes 3
        // spans and a 112 item takes 2, so two recommendations or three image notes fill the width
        // of one 6-span item.
        return when (if (item != null) getViewType(item) else null) {
            111 -> 3
            112 -> 2
            else -> 6
        }
    }


    /**
     * finishInitialize sets up mProviderDelegate and calls registerItemProvider, so it must run
     * before any binding; videoPlayerControl is already assigned from the constructor by then.
     */
    init {
        finishInitialize()
    }

    /**
     * The delegate looks cells up by their viewType(), not by registration order; two cells
     * reporting the same number would collide.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RecipeTitleCell())
        mProviderDelegate.registerProvider(RecipeParamCell())
        mProviderDelegate.registerProvider(RecipeIngredientTitleCell()) // 103
        mProviderDelegate.registerProvider(RecipeIngredientCategoryCell()) // 104
        mProviderDelegate.registerProvider(RecipeIngredientCell()) // 105
        mProviderDelegate.registerProvider(RecipeStepTitleCell())
        mProviderDelegate.registerProvider(RecipeStepImageCell(videoPlayerControl))
        mProviderDelegate.registerProvider(RecipeStepDescCell())
        mProviderDelegate.registerProvider(RecipeTipCell())
        mProviderDelegate.registerProvider(RecipeActivityJumperCell()) // 110
        mProviderDelegate.registerProvider(RecipeTrendingRecommendationCell())
        mProviderDelegate.registerProvider(GenericSpaceCell())
        mProviderDelegate.registerProvider(RecipeImageNoteCell()) // 112
        mProviderDelegate.registerProvider(RecipeTextNoteCell())
        mProviderDelegate.registerProvider(NutritiveValueCell()) // 114
    }

    /**
     * Margins are integer fractions of contentViewWidth. For a value of 48, type 101 gets 48 on
     * three sides and 30 at the bottom, 102 gets a 24 bottom, and 103 and 106 get 36 above and
     * below. Types 107, 111, 112, 114 and 1000 get no entry.
     */
    override fun getTypeMargins(context: Context, contentViewWidth: Int): SparseArray<Rect> {
        val sparseArray = SparseArray<Rect>()
        sparseArray.put(101, Rect(contentViewWidth, contentViewWidth, contentViewWidth, contentViewWidth * 15 / 24))
        sparseArray.put(102, Rect(contentViewWidth, 0, contentViewWidth, contentViewWidth / 2))
        sparseArray.put(103, Rect(contentViewWidth, contentViewWidth * 3 / 4, contentViewWidth, contentViewWidth * 3 / 4))
        // Category and ingredient rows are inset 10dp less at each side, and truncation happens
        // after the subtraction: 48 minus a 30.0 px conversion gives 18.
        sparseArray.put(
            104,
            Rect(
                (contentViewWidth - DimensionUtil.dpToPx(10, context)).toInt(),
                0,
                (contentViewWidth - DimensionUtil.dpToPx(10, context)).toInt(),
                0
            )
        )
        sparseArray.put(
            105,
            Rect(
                (contentViewWidth - DimensionUtil.dpToPx(10, context)).toInt(),
                0,
                (contentViewWidth - DimensionUtil.dpToPx(10, context)).toInt(),
                0
            )
        )
        sparseArray.put(106, Rect(contentViewWidth, contentViewWidth * 3 / 4, contentViewWidth, contentViewWidth * 3 / 4))
        sparseArray.put(108, Rect(contentViewWidth, contentViewWidth, contentViewWidth, contentViewWidth))
        sparseArray.put(109, Rect(contentViewWidth, 0, contentViewWidth, contentViewWidth / 2))
        sparseArray.put(110, Rect(contentViewWidth, contentViewWidth, contentViewWidth, contentViewWidth))
        // Text notes get a quarter-width bottom, for example 12 for 48.
        sparseArray.put(113, Rect(contentViewWidth, contentViewWidth, contentViewWidth, contentViewWidth / 4))
        return sparseArray
    }

    companion object
}
