/*
 * Drives the recipe detail list by mapping each RecipeItem subtype to a numeric view type and
 * registering one provider cell per type. It also supplies per-type spacing rects and grid span
 * sizes. getViewType is the single mapping that getItemType and getSpanSize rely on, and the
 * buildSpaceRects keys use the same codes. Impressions of trending recommendations are tracked
 * through a lazily created use case, which is hooked to the RecyclerView when the adapter is
 * attached.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.GenericSpaceCell
import com.selrolix.dalsaren.usecase.TrackPvUseCase
import kotlin.LazyThreadSafetyMode
import unnamed.AnalyticsTracker
import unnamed.AuthorItem
import unnamed.CookingSkillItem
import unnamed.ItemTypeProvider
import unnamed.NoteItem
import unnamed.NutritiveValueItem
import unnamed.RankTagItem
import unnamed.RecipeActivityJumperItem
import unnamed.RecipeImageNoteItem
import unnamed.RecipeIngredientCategoryItem
import unnamed.RecipeIngredientItem
import unnamed.RecipeIngredientTitleItem
import unnamed.RecipeItem
import unnamed.RecipeNoteItem
import unnamed.RecipeParamItem
import unnamed.RecipeStepDescItem
import unnamed.RecipeStepImageItem
import unnamed.RecipeStepTitleItem
import unnamed.RecipeTipItem
import unnamed.RecipeTitleFromFloatingItem
import unnamed.RecipeTitleItem
import unnamed.ServingItem
import unnamed.SpaceItem
import unnamed.SpanSizeProvider
import unnamed.TrendingRecommendationItem
import unnamed.VideoPlayerControl
import unnamed.dpToPx
import unnamed.dpToPxFloat

class RecipeRecyclerAdapter(
        var videoPlayerControl: VideoPlayerControl? = null,
        var fragmentManager: FragmentManager? = null
) :
        BaseProviderMultiAdapter<RecipeItem>(), SpanSizeProvider,
        ItemTypeProvider {

    init {
        setDiffCallback(RecipeDiffCallback())

        addItemProvider(RecipeTitleCell())
        addItemProvider(RecipeTitleFromFloatingCell())
        addItemProvider(RecipeParamCell())
        addItemProvider(RecipeIngredientTitleCell())
        addItemProvider(RecipeIngredientCategoryCell())
        addItemProvider(RecipeIngredientCell())
        addItemProvider(RecipeStepTitleCell())
        // The constructor values are read only here, so assigning videoPlayerControl or
        // fragmentManager later does not reach these cells.
        addItemProvider(RecipeStepImageCell(videoPlayerControl))
        addItemProvider(RecipeStepDescCell())
        addItemProvider(RecipeTipCell())
        addItemProvider(RecipeActivityJumperCell())
        addItemProvider(RecipeTrendingRecommendationCell())
        addItemProvider(GenericSpaceCell())
        addItemProvider(RecipeImageNoteCell())
        addItemProvider(RecipeTextNoteCell())

        addItemProvider(NutritiveValueCell())
        addItemProvider(CookingSkillCell())
        addItemProvider(ServingCell())


        addItemProvider(NoteListProvider())
        addItemProvider(ImageNote2Provider())
        addItemProvider(AuthorProvider())
        addItemProvider(RankTagProvider(fragmentManager))
    }

    /**
     * Created on first access without locking, so it should be touched only from the main thread.
     * For each tracked entry whose data is a TrendingRecommendationItem with a non-null recipe, it
     * logs one impression with the recipe's id and watch type; any other data is ignored.
     */
    val commendUseCase by lazy(LazyThreadSafetyMode.NONE) {
        TrackPvUseCase<RecipeItem>().apply {
            onTrackObj { item ->
                when (val data = item.data) {
                    is TrendingRecommendationItem -> {
                        data.recipe?.also {
                            AnalyticsTracker.track(
                                    "recipe_detail_recommend_impression",
                                    "recipe_id" to it.id,
                                    "watch_type" to it.watchType
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Returns insets keyed by view type as left, top, right and bottom in pixels, and types with
     * no key get no entry. Bottom gaps scale with spaceWidth and truncate: with spaceWidth 48, the
     * title (101) gets 48*15/24 = 30 and the ingredient title (103) gets 48*3/4 = 36.
     */
    fun buildSpaceRects(context: Context, spaceWidth: Int): SparseArray<Rect> {
        val rects = SparseArray<Rect>()
        rects.put(101, Rect(spaceWidth, 0, spaceWidth, spaceWidth * 15 / 24))
        rects.put(1011, Rect(spaceWidth, 20.dpToPx(), spaceWidth, spaceWidth * 15 / 24))
        rects.put(102, Rect(spaceWidth, 0, spaceWidth, 20.dpToPx()))
        rects.put(103, Rect(spaceWidth, spaceWidth, spaceWidth, spaceWidth * 3 / 4))
        // Ingredient category and ingredient rows sit 10dp narrower on each side; the float result
        // is truncated, so with spaceWidth 48 at density 3 the sides become 18.
        rects.put(
                104,
                Rect(
                        (spaceWidth - 10.dpToPxFloat(context)).toInt(),
                        0,
                        (spaceWidth - 10.dpToPxFloat(context)).toInt(),
                        0
                )
        )
        rects.put(
                105,
                Rect(
                        (spaceWidth - 10.dpToPxFloat(context)).toInt(),
                        0,
                        (spaceWidth - 10.dpToPxFloat(context)).toInt(),
                        0
                )
        )
        rects.put(106, Rect(spaceWidth, 2.dpToPx() + spaceWidth * 3 / 4, spaceWidth, 20.dpToPx()))
        rects.put(108, Rect(spaceWidth, spaceWidth, spaceWidth, spaceWidth))
        rects.put(109, Rect(spaceWidth, 0, spaceWidth, spaceWidth / 2))
        rects.put(110, Rect(spaceWidth, 10.dpToPx(), spaceWidth, 12.dpToPx()))
        rects.put(113, Rect(spaceWidth, 10.dpToPx(), spaceWidth, 0))
        return rects
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This is where the lazy use case is first created and bound to the list.
        commendUseCase.init(recyclerView)
    }

    override fun getItemType(
            data: List<RecipeItem>,
            position: Int
    ): Int {
        return getViewType(data[position])
    }

    /**
     * Each code must equal the itemViewType of the provider that handles that subtype, as 102, 107
     * and 108 do in the shown cells.
     */
    fun getViewType(t: RecipeItem): Int {
        return when (t) {
            is RecipeTitleItem -> 101
            is RecipeTitleFromFloatingItem -> 1011
            is RecipeParamItem -> 102
            is RecipeIngredientTitleItem -> 103
            is RecipeIngredientCategoryItem -> 104
            is RecipeIngredientItem -> 105
            is RecipeStepTitleItem -> 106
            is RecipeStepImageItem -> 107
            is RecipeStepDescItem -> 108
            is RecipeTipItem -> 109
            is RecipeActivityJumperItem -> 110
            is TrendingRecommendationItem -> 111
            is SpaceItem -> 1000
            is RecipeNoteItem -> 113
            is RecipeImageNoteItem -> 112
            is NutritiveValueItem -> 114
            is CookingSkillItem -> 115
            is ServingItem -> 116
            is NoteItem -> 119
            is AuthorItem -> 118
            is RankTagItem -> 120
            else -> {
                // Any RecipeItem subtype not listed above throws here, out of getItemType or
                // getSpanSize.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun getSpanSize(
            position: Int
    ): Int {
        // Trending recommendations (111) take one span and every other row takes two, so in a grid
        // of span count 2 the recommendations sit two per row.
        return if (getViewType(getItem(position)) == 111) 1 else 2
    }
}
