/*
 * Drives a recipe detail list built from RecipeAdapterItem subtypes: getViewType maps each item to
 * an integer view type, and the provider registered for that type in init binds it. The adapter
 * also answers grid span sizes for a two-column layout and builds a per-type table of pixel
 * margins. New lists are diffed by a callback that matches items by identity and compares their
 * contents by equality. The player control and fragment manager passed in are handed to the step
 * image and rank providers when they are built.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.GenericSpaceCell

/**
 * Both constructor values are nullable and are read only in init, where they are passed to
 * providers.
 */
class RecipeRecyclerAdapter(private var videoPlayerControl: LCPlayerListControl? = null,
                            private var childFragmentManager: FragmentManager? = null) :
    BaseProviderMultiAdapter<RecipeAdapterItem>(),
    LoadMoreModule,
    GridSpanSizeLookup {

    // The cells are providers of one item subtype each; the adapter holds them all under
    // RecipeAdapterItem and picks one by getItemType.
    @Suppress("UNCHECKED_CAST")
    private fun addCell(provider: BaseItemProvider<*>) =
        addItemProvider(provider as BaseItemProvider<RecipeAdapterItem>)

    /**
     * View type ids returned by getViewType; the providers registered in init are chosen by the
     * same numbers.
     */
    companion object {
        const val TYPE_TITLE = 101
        const val FLOATING_TYPE_TITLE = 1011 // 当标题已经被悬浮出来后的类型
        const val TYPE_PARAM = 102
        const val TYPE_ING_TITLE = 103
        const val TYPE_ING_CAT = 104
        const val TYPE_ING = 105
        const val TYPE_SECONDARY_TITLE = 106
        const val TYPE_STEP_IMAGE = 107
        const val TYPE_STEP_DESC = 108
        const val TYPE_TIPS = 109
        const val TYPE_COMMENT_COUNT = 110

        // 热门活动推荐
        const val TYPE_TRENDING_RECIPE = 111

        // 用户提交的图文笔记
        const val TYPE_IMAGE_NOTE = 112

        // "你可能还有这些疑问" 用户提问
        const val TYPE_TEXT_NOTE = 113

        const val TYPE_NUTRITIVE_VALUE = 114
        const val TYPE_COOKING_SKILL = 115
        const val TYPE_SERVING = 116
        const val TYPE_NOTES = 117
        const val TYPE_AUTHOR = 118
        const val TYPE_NEW_IMAGE_NOTE = 119
        const val TYPE_RANK = 120

        // Number of grid columns; getSpanSize returns it for every full-width row.
        const val SPAN_COUNT = 2
    }

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<RecipeAdapterItem>() {
            override fun areItemsTheSame(oldItem: RecipeAdapterItem,
                                         newItem: RecipeAdapterItem
            ): Boolean {
                // Matching by identity means an equal but newly built item counts as removed and
                // reinserted, not as changed.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: RecipeAdapterItem,
                                            newItem: RecipeAdapterItem
            ): Boolean {
                // Uses equals, which for data class items such as RecipeStepDescriptionItem
                // compares their constructor properties.
                return oldItem == newItem
            }
        })
        addCell(RecipeTitleCell())
        addCell(RecipeTitleFromFloatingCell())
        addCell(RecipeParamCell())
        addCell(RecipeIngredientTitleCell())
        addCell(RecipeIngredientCategoryCell())
        addCell(RecipeIngredientCell())
        addCell(RecipeStepTitleCell())
        // Only this cell and the rank cell receive the constructor arguments, read once here, so
        // later reassignment of the fields doesn't reach them.
        addCell(RecipeStepImageCell(videoPlayerControl))
        addCell(RecipeStepDescCell())
        addCell(RecipeTipCell())
        addCell(RecipeActivityJumperCell())
        addCell(RecipeTrendingRecommendationCell())
        addCell(GenericSpaceCell())
        addCell(RecipeImageNoteCell())
        addCell(RecipeTextNoteCell())
        addCell(NutritiveValueCell())
        addCell(CookingSkillCell())
        addCell(ServingCell())
        addCell(NoteListProvider())
        addCell(ImageNote2Provider())
        addCell(AuthorProvider())
        addCell(RankTagProvider(childFragmentManager))

    }

    /**
     * Drops only the adapter's own references; the providers built in init keep the values they
     * were given.
     */
    fun clear() {
        videoPlayerControl = null
        childFragmentManager = null
    }

    override fun getItemType(data: List<RecipeAdapterItem>, position: Int): Int {
        return getViewType(data[position])
    }

    /**
     * This when has no else branch, so it compiles only while RecipeAdapterItem is sealed and
     * every subtype is listed, and a new subtype must be added here. RecipeActivityJumperItem
     * shares TYPE_COMMENT_COUNT, and RecipeSpaceItem returns the literal 1000, which is not one of
     * the companion constants.
     */
    fun getViewType(t: RecipeAdapterItem) = when (t) {
        is RecipeTitleItem -> TYPE_TITLE
        is RecipeTitleFromFloatingItem -> FLOATING_TYPE_TITLE
        is RecipeParamItem -> TYPE_PARAM
        is RecipeIngredientTitleItem -> TYPE_ING_TITLE
        is RecipeIngredientCatItem -> TYPE_ING_CAT
        is RecipeIngredientItem -> TYPE_ING
        is RecipeSecondaryTitleItem -> TYPE_SECONDARY_TITLE
        is RecipeStepImageItem -> TYPE_STEP_IMAGE
        is RecipeStepDescriptionItem -> TYPE_STEP_DESC
        is RecipeTipItem -> TYPE_TIPS
        // 活动入口
        is RecipeActivityJumperItem -> TYPE_COMMENT_COUNT
        is RecipeTrendingRecommendationItem -> TYPE_TRENDING_RECIPE

        is RecipeSpaceItem -> 1000
        is RecipeTextNoteItem -> TYPE_TEXT_NOTE
        is RecipeImageNoteItem -> TYPE_IMAGE_NOTE
        is NutritiveValueItem -> TYPE_NUTRITIVE_VALUE
        is CookingSkillItem -> TYPE_COOKING_SKILL
        is ServingsItem -> TYPE_SERVING
        // 笔记列表
        is NoteListItem -> TYPE_NEW_IMAGE_NOTE
        // 作者
        is AuthorItem -> TYPE_AUTHOR

        is RankItem -> TYPE_RANK
    }

    /**
     * Returns a span out of SPAN_COUNT for each row, so two trending recommendation items in a row
     * sit side by side while every other type fills the width.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager,
                             viewType: Int,
                             position: Int
    ): Int {
        // The type is recomputed from the item at this position instead of being taken from the
        // viewType argument.
        val curType = getViewType(getItem(position))
        if (curType == TYPE_TRENDING_RECIPE) {
            return 1
        }
        return SPAN_COUNT
    }

    /**
     * Builds a map from view type to a Rect of pixel margins (left, top, right, bottom); types not
     * put here, such as step images and spaces, have no entry. With standardMargin 48 the title's
     * bottom is 48 * 15 / 24 = 30, and integer division truncates, so 20 gives 12.
     */
    fun getTypeBasedMarginMapping(context: Context,
                                  standardMargin: Int
    ): SparseArray<Rect> {
        // Ingredient rows subtract 10dp, as a float, from standardMargin and truncate with toInt,
        // so a standardMargin under 10dp yields negative side margins.
        return SparseArray<Rect>().apply {
            // TYPE_TITLE
            put(TYPE_TITLE,
                Rect(standardMargin, 0, standardMargin, standardMargin * 15 / 24)
            )
            // The floating title keeps the title's sides and bottom but adds 20dp on top.
            put(FLOATING_TYPE_TITLE,
                Rect(standardMargin,
                    DimensionUtil.dpToPxInt(20),
                    standardMargin,
                    standardMargin * 15 / 24
                )
            )
            // TYPE_PARAM
            put(TYPE_PARAM,
                Rect(standardMargin,
                    0,
                    standardMargin,
                    DimensionUtil.dpToPxInt(20)
                )
            )
            // TYPE_ING_TITLE
            put(TYPE_ING_TITLE,
                Rect(standardMargin,
                    standardMargin,
                    standardMargin,
                    standardMargin * 3 / 4
                )
            )
            // TYPE_ING_CAT
            put(TYPE_ING_CAT,
                Rect((standardMargin - with(DimensionUtil) { 10.dpToPxFloat(context) }).toInt(),
                    0,
                    (standardMargin - with(DimensionUtil) { 10.dpToPxFloat(context) }).toInt(),
                    0
                )
            )
            // TYPE_ING
            put(TYPE_ING,
                Rect((standardMargin - with(DimensionUtil) { 10.dpToPxFloat(context) }).toInt(),
                    0,
                    (standardMargin - with(DimensionUtil) { 10.dpToPxFloat(context) }).toInt(),
                    0
                )
            )
            // TYPE_SECONDARY_TITLE
            put(TYPE_SECONDARY_TITLE,
                Rect(standardMargin,
                    (standardMargin * 3 / 4 + DimensionUtil.dpToPxInt(2)),
                    standardMargin,
                    DimensionUtil.dpToPxInt(20)
                )
            )
            // Step descriptions get standardMargin on all four sides.
            put(TYPE_STEP_DESC, Rect(standardMargin,
                standardMargin,
                standardMargin,
                standardMargin
            ))
            // Tips have no top margin and half the standard margin below, so 48 gives 24.
            put(TYPE_TIPS, Rect(standardMargin, 0, standardMargin, standardMargin / 2))
            // Per getViewType, this margin applies to RecipeActivityJumperItem.
            put(TYPE_COMMENT_COUNT,
                Rect(standardMargin,
                    DimensionUtil.dpToPxInt(10),
                    standardMargin,
                    DimensionUtil.dpToPxInt(12)
                )
            )
            // Text notes get 10dp on top and nothing below.
            put(TYPE_TEXT_NOTE,
                Rect(standardMargin,
                    DimensionUtil.dpToPxInt(10),
                    standardMargin,
                    0
                )
            )
        }
    }


}
