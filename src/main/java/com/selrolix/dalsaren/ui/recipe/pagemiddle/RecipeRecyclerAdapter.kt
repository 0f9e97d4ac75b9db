/*
 * Drives a recipe page list of mixed rows: each RecipeAdapterItem subtype gets an integer view
 * type, and the provider registered for that type inflates and binds it. The same codes key the
 * per-type margins given to item decoration and the grid span sizes, so a changed code must be
 * changed in all of them and in the matching cell's viewType(). A shared LCPlayerListControl goes
 * to the step-image cell, and detached rows have their player view stopped and released.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedMarginProvider
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.GenericSpaceCell

class RecipeRecyclerAdapter(data: List<RecipeAdapterItem>? = null, private val videoPlayerControl: LCPlayerListControl? = null): MultipleItemRvAdapter<RecipeAdapterItem, BaseViewHolder>(data), LCTypeBasedMarginProvider,
    BaseQuickAdapter.SpanSizeLookup {

    /**
     * Providers are registered here at construction; the constructor property videoPlayerControl
     * is already set when this block runs, so the step-image cell receives it.
     */
    init {
        finishInitialize()
    }

    override fun getViewType(item: RecipeAdapterItem): Int {
        // There is no else branch, so every item subtype must be listed; each code must equal the
        // viewType() of its registered provider, e.g. 108 for RecipeStepDescCell.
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

    override fun registerItemProvider() {
        mProviderDelegate.let {
            it.registerProvider(RecipeTitleCell())
            it.registerProvider(RecipeParamCell())
            it.registerProvider(RecipeIngredientTitleCell())
            it.registerProvider(RecipeIngredientCategoryCell())
            it.registerProvider(RecipeIngredientCell())
            it.registerProvider(RecipeStepTitleCell())
            it.registerProvider(RecipeStepImageCell(videoPlayerControl))
            it.registerProvider(RecipeStepDescCell())
            it.registerProvider(RecipeTipCell())
            it.registerProvider(RecipeActivityJumperCell())
            it.registerProvider(RecipeTrendingRecommendationCell())
            it.registerProvider(GenericSpaceCell())
            it.registerProvider(RecipeImageNoteCell())
            it.registerProvider(RecipeTextNoteCell())
            it.registerProvider(NutritiveValueCell())
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only rows whose layout has this id carry a player; for any other row ev is null and
        // nothing is stopped.
        val ev: ExoWrapperView? = holder.getView<ExoWrapperView>(R.id.ev_image_or_video)
        ev?.stop()
        ev?.release()
    }

    override fun getViewTypeRects(context: Context, margin: Int): SparseArray<Rect> {
        return SparseArray<Rect>().apply {
            // Rect values are left, top, right, bottom, and integer math truncates, e.g. margin 24
            // gives a title bottom of 24*15/24 = 15, and margin 10 gives 10*3/4 = 7.
            put(101, Rect(margin, margin, margin, margin*15/24))
            put(102, Rect(margin, 0, margin, margin/2))
            put(103, Rect(margin, margin*3/4, margin, margin*3/4))
            // Ingredient rows sit 10 converted dimension units inside the margin on each side,
            // truncated by toInt; types 112, 114 and 1000 get no entry either.
            put(104, Rect((margin-DimensionUtil.toDimension(10, context)).toInt(), 0, (margin-DimensionUtil.toDimension(10, context)).toInt(), 0 ))
            put(105, Rect((margin-DimensionUtil.toDimension(10, context)).toInt(), 0, (margin-DimensionUtil.toDimension(10, context)).toInt(), 0 ))
            put(106, Rect(margin, margin*3/4, margin, margin*3/4))
            put(108, Rect(margin, margin, margin, margin))
            put(109, Rect(margin, 0, margin, margin/2))
            put(110, Rect(margin, margin, margin, margin))
            put(113, Rect(margin, margin, margin, margin*1/4))
            // No margins for step images (107) or trending recommendations (111)
        }
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        // A null item gives a null type and falls to the default 6; 111 takes half of that width,
        // so two fit per row, and 112 a third, so three fit.
        val viewType = getItem(position)?.let { getViewType(it) }
        return when(viewType) {
            111 -> 3
            112 -> 2
            else -> 6
        }
    }


}
