/*
 * Shows a horizontal carousel of recommended recipes that snaps one page at a time, drawn by an
 * Epoxy controller that rebuilds its items from the shared `recipes` list. Callers fill the list
 * with setBanner or setData. selectRecipe and refreshRecipes swap every entry for a copy with a
 * new shouldPlay flag and then request a rebuild. When an item is fully visible, it reports itself
 * to the activity-scoped HomeViewModel after 100 ms and becomes the selected recipe. A click hands
 * the whole list to the video screen, and a collect action posts the flipped collected state over
 * EventBus.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.skydoves.transformationlayout.TransformationLayout
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import java.util.concurrent.CopyOnWriteArrayList

class BannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : LinearLayout(context, attributeSet, defAttr) {
    /**
     * This is the view's only child; init adds it and wires the layout manager, snap helper,
     * decorations and controller to it.
     */
    val recyclerView = LCRecyclerView(context)
    private val visibleTracker by lazy(LazyThreadSafetyMode.NONE) {
        EpoxyVisibilityTracker()
    }

    /**
     * Stays empty until setBanner runs; it is used in model keys, collect events and the
     * per-banner position map.
     */
    var bannerId = ""

    /**
     * "-1" means the home feed; any other value makes the entrance and source strings
     * "home_category".
     */
    var categoryId = "-1"

    /**
     * The controller reads this list on every build; updates replace its contents with new copies
     * instead of changing entries in place.
     */
    val recipes = CopyOnWriteArrayList<RecommendRecipe>()
    /**
     * Comes from the activity's store, so it is shared with the other screens of that activity;
     * the first access throws IllegalStateException if the context is not a FragmentActivity.
     */
    private val homeViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (context as? FragmentActivity)?.run {
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
                .get(HomeViewModel::class.java)
        } ?: error("view context is not FragmentActivity")
    }

    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) {
        BaseEpoxyController {
            recipes.forEachIndexed { index, recipe ->
                bannerItemView {
                    // The banner id prefix keeps keys from clashing with items of other banners;
                    // within one banner the keys are unique only while the recipe ids are.
                    setModelKey("banner$bannerId${recipe.id}")
                    setRecipe(recipe)
                    setClickListener(createOnClickListener { view ->
                        TrackUtil.trackTodayRecommendClick(index)
                        (view as? TransformationLayout)?.run {
                            // The full list is passed so the video screen can page through every
                            // recipe in the banner, not just the clicked one.
                            playVideo(this, recipe.imageUrl, Triple(recipe.id, categoryId, recipes))
                            val entrance = if (categoryId == "-1") "home_feed" else "home_category"
                            TrackUtil.trackShowVideo(recipe.id, recipe.name, entrance, recipe.watchType)
                        }
                    })

                    // Posts the inverse of the current collected flag; this callback does not
                    // change the recipe, and only a change to uncollected-to-collected is tracked.
                    setOnActionCallback {
                        EventBus.getDefault().postEvent(
                            UpdateBannerCollectEvent(
                                bannerId, recipe.id, !recipe.collected, categoryId, recipe.squareImageUrl
                            )
                        )
                        if (!recipe.collected) {
                            val entrance = if (categoryId == "-1") "home_feed" else "home_category"
                            TrackUtil.trackRecipeCollect(recipe.id, recipe.name, entrance, recipe.watchType)
                        }
                    }

                    setOnVisibilityChangedListener { model,_,percentVisibleHeight,percentVisibleWidth,_,_ ->
                        /*
                            banner上的item完全展示才触发
                          */
                        if (percentVisibleHeight == 100F && percentVisibleWidth == 100F) {
                            val visibleRecipe = model.recipe
                            LCLogger.logDebug(
                                "BannerView",
                                " onVisibilityChanged--Banner:${visibleRecipe.name} 完全显示"
                            )
                            // Runs 100 ms later with the index and recipe captured when this model
                            // was built.
                            postDelayed({
                                visibleRecipe.run {
                                    homeViewModel.bannerClickEvent.postValue(
                                        Triple(
                                            index,
                                            id,
                                            name
                                        )
                                    )
                                    TrackUtil.trackTodayRecommendDisplay(id, index, name)
                                    // Rebuilds the models so that only this recipe has shouldPlay
                                    // set.
                                    selectRecipe(id)
                                    homeViewModel.bannerRecipeEvent.postValue(Pair(bannerId, id))
                                    // Remembers the last fully shown index for each banner id.
                                    homeViewModel.bannerPositionMap[bannerId] = index
                                }
                            }, 100)
                        }
                    }
                }

            }
        }
    }

    init {
        // Rebuilds that only flip shouldPlay are applied without item animations.
        recyclerView.itemAnimator = null
        // Without this the visibility listeners above never fire.
        visibleTracker.attach(recyclerView)
        orientation = VERTICAL
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildLayoutPosition(view)
                // Views that are being removed have no layout position and get no offsets.
                if (pos == RecyclerView.NO_POSITION) {
                    return
                }
                // Example: in non-square mode the outer edges get 24dp and each inner side gets
                // 7.5dp, so neighbouring cards sit 15dp apart.
                val padding =
                    if (VideoScreenConfig.isSquare()) {
                        VideoScreenConfig.sideMargin.toInt()
                    } else {
                        DimensionUtil.dpToPxInt(24)
                    }

                val layoutManager = parent.layoutManager
                if (layoutManager !is LinearLayoutManager) {
                    return
                }
                val margin = DimensionUtil.dpToPxWithContext(7.5, context).toInt()
                when (pos) {
                    0 -> {
                        outRect.left = padding
                        outRect.right = margin
                    }
                    // With a single item, position 0 matches the first branch, so its right side
                    // gets the margin, not the padding.
                    layoutManager.itemCount - 1 -> {
                        outRect.left = margin
                        outRect.right = padding
                    }
                    else -> {
                        outRect.left = margin
                        outRect.right = margin
                    }
                }
            }
        })
        // Each fling settles on exactly one card.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        recyclerView.setController(epoxyController)
        // An index of -1 appends the view; it is added during construction without requesting a
        // new layout pass.
        this.addViewInLayout(recyclerView, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Clears shouldPlay on every recipe, which stops all playback, and keeps the order and
     * contents unchanged.
     */
    fun refreshRecipes() {
        recipes.apply {
            val temp = map { recipe ->
                recipe.copy(shouldPlay = 0)
            }
            recipes.clear()
            recipes.addAll(temp)
        }
        recyclerView.requestModelBuild()
    }

    /**
     * @param scrollToFirst 是否滚到第一位
     */
    fun setData(list: List<RecommendRecipe>, scrollToFirst: Boolean = false) {
        recipes.clear()
        recipes.addAll(list)
        recyclerView.requestModelBuild()
        if (scrollToFirst) {
            // Posting defers the scroll until after the current message, so it runs after the
            // rebuild requested above.
            recyclerView.postDelayed({
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            }, 0)
        }
    }

    fun selectRecipe(recipeId: String) {
        // Nothing to select, so no rebuild happens.
        if (recipes.isEmpty()) {
            return
        }
        recipes.apply {
            val temp = map { recipe ->
                recipe.copy(
                    shouldPlay = if (recipeId == recipe.id && AppUtils.canUseNetwork()) 1 else 0
                )
            }
            recipes.clear()
            recipes.addAll(temp)
        }
        recyclerView.requestModelBuild()
    }

    /**
     * The list is converted and posted as a VideoEvent before the activity starts. The intent
     * itself carries only the clicked id, the image (null becomes "") and the category source.
     */
    private fun playVideo(view: TransformationLayout, image: String?, args: Triple<String, String, List<RecommendRecipe>>) {
        val videos = args.third.map { recipe ->
            RecipeVideoModel.fromRecommendRecipe(recipe)
        }
        EventBus.getDefault().postEvent(VideoEvent(videos), true)
        val source = if (categoryId == "-1") "home_feed" else "home_category"
        AppUtils.startActivityWithTransition(
            view,
            RecipeVideoActivity.newIntentWithArgs(
                context,
                VideoArgs(
                    recipeId = args.first,
                    recipeImageUrl = image ?: "",
                    isList = true,
                    flowId = categoryId,
                    from = source
                )
            )
        )
    }

    /**
     * Replaces the contents, resetting shouldPlay on each copy so nothing plays until a card is
     * fully shown and selected.
     */
    fun setBanner(banner: FlowFeed.Banner, category: String) {
        recipes.clear()
        recipes.addAll(banner.recipes.map {
            it.copy(
                shouldPlay = 0
            )
        })
        this.bannerId = banner.id

        categoryId = category

        recyclerView.requestModelBuild()
    }

    /**
     * Jumps straight to the position with no smooth scroll; an index out of range is left to the
     * layout manager.
     */
    fun setCurrentItem(position: Int) {
        recyclerView.layoutManager?.scrollToPosition(position)
    }

    companion object
}
