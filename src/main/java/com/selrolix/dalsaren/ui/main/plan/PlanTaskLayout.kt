/*
 * Shows a plan's recipes as a horizontal, page-snapping carousel of banner items, with a row of
 * label chips above it that stay in sync with the scroll position. setData fills the recipes list
 * and the deduplicated labels list, builds one chip per label and asks the Epoxy controller to
 * rebuild from recipes. Scrolling, chip clicks and item visibility all route through selectLabel
 * and selectRecipe, which replace the whole list contents and then restyle chips or rebuild
 * models. Both lists are shared by the controller, the scroll listener and delayed posts, so
 * writers clear and refill them rather than editing items in place.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.skydoves.transformationlayout.TransformationLayout
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.ui.main.flow.BannerItemView_
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.ui.main.flow.UpdateBannerCollectEvent
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

class PlanTaskLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved from the hosting activity's ViewModelStore, so it is the same HomeViewModel
     * instance as homeViewModel; the first access throws if the view's context is not a
     * FragmentActivity.
     */
    private val viewModel by lazy {
        (context as? FragmentActivity)?.run {
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory
            )[HomeViewModel::class.java]
        } ?: throw IllegalStateException("view context is not FragmentActivity")
    }

    private val recyclerView = LCRecyclerView(context)

    private var planId = ""
    private var taskKey: String = "-2"

    private val labels = CopyOnWriteArrayList<Label>()

    private val recipes = CopyOnWriteArrayList<RecommendRecipe>()

    private val homeViewModel by lazy {
        (context as? FragmentActivity)?.run {
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory
            )[HomeViewModel::class.java]
        } ?: throw IllegalStateException("view context is not FragmentActivity")
    }

    // Label matching the current time of day: morning, noon or evening
    private val currentLable: String
        get() {
            val calendar: Calendar = Calendar.getInstance()
            val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
            // Hours 1 to 10 map to the first label and 11 to 15 to the second; every other hour,
            // including 0 and 16 to 23, falls through to the third.
            return if (hour in 1..10) {
                "早"
            } else if (hour in 11..15) {
                "午"
            } else {
                "晚"
            }
        }

    var darkMode = false
        set(value) {
            field = value
            val checkedLabel = labels.firstOrNull { it.check } ?: return
            selectLabel(checkedLabel.name)
        }

    /**
     * Recomputes the same padding as the labelLayout initializer, so it can be called after the
     * screen configuration changes; the left side uses the square-screen side margin when one
     * applies.
     */
    fun updateLabelPadding() {
        val isSquare = VideoScreenConfig.isSquare()
        val labelPadding = if (isSquare) {
            VideoScreenConfig.sideMargin
        } else DimensionUtil.dpToPxInt(24)
        labelLayout.setPadding(
            labelPadding,
            0,
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(15)
        )
    }

    fun clearData() {
        recipes.clear()
        labels.clear()
    }

    /**
     * Sets shouldPlay to 0 on every recipe, so after the rebuild no banner is marked to play.
     */
    fun refreshRecipes() {
        val recipes = recipes.map { it.copy(shouldPlay = 0) }
        this.recipes.clear()
        this.recipes.addAll(recipes)
        recyclerView.requestModelBuild()
    }

    fun setRecipes(recipes: List<RecommendRecipe>, resetScrollIndex: Boolean = false) {
        this.recipes.clear()
        this.recipes.addAll(recipes)
        recyclerView.requestModelBuild()
        // The scroll to the first item is posted, so it runs on a later main-thread pass after
        // this call has returned.
        if (resetScrollIndex) {
            recyclerView.postDelayed({
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            }, 0L)
        }
    }

    /**
     * Scrolls to the first recipe whose label matches; if none matches, it returns without
     * changing the chip selection.
     */
    private fun scrollToLabel(label: String, scrollWithAnim: Boolean = true) {
        val index = recipes.indexOfFirst { it.label == label }
        if (index == -1) {
            return
        }
        if (scrollWithAnim) {
            AOSPUtils.smoothScrollToAtOnce(recyclerView, index)
        } else {
            recyclerView.scrollToPosition(index)
        }
        selectLabel(label)
    }

    fun selectRecipe(recipeId: String) {
        if (this.recipes.isEmpty()) {
            return
        }
        // Only the recipe with the matching id gets shouldPlay 1, and only while the network is
        // usable. For ids [a, b, c] with recipeId b the values are [0, 1, 0], and offline they are
        // [0, 0, 0].
        val newRecipes = recipes.map {
            it.copy(shouldPlay = if (recipeId == it.id && AppUtils.canUseNetwork()) 1 else 0)
        }
        this.recipes.clear()
        this.recipes.addAll(newRecipes)
        recyclerView.requestModelBuild()
    }

    /**
     * Created on first access, which happens in init through addView, so the padding reflects the
     * screen configuration at that moment.
     */
    private val labelLayout by lazy {
        LinearLayout(context).apply {
            val isSquare = VideoScreenConfig.isSquare()
            val labelPadding = if (isSquare) {
                VideoScreenConfig.sideMargin
            } else DimensionUtil.dpToPxInt(24)
            setPadding(labelPadding, 0, DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(15))
        }
    }

    private val visibleTracker by lazy { EpoxyVisibilityTracker() }

    private fun playVideo(
        sharedView: TransformationLayout,
        thumbnailUrl: String,
        target: Triple<String, String, List<RecommendRecipe>>
    ) {
        // The second element of the triple is not used here; the whole recipe list is posted as
        // video models before the activity starts, so the player receives the list along with the
        // tapped recipe id.
        val (recipeId, _, ids) = target
        EventBus.getDefault().postEvent(
            VideoEvent(ids.map { RecipeVideoModel.fromRecommendRecipe(it) }),
            true
        )
        AppUtils.startActivityWithTransition(
            sharedView,
            RecipeVideoActivity.newIntentWithArgs(
                context, VideoArgs(
                    recipeId = recipeId,
                    recipeImageUrl = thumbnailUrl,
                    isList = true,
                    flowId = planId,
                    from = "plan"
                )
            )
        )
    }

    fun setData(
        planId: String,
        taskList: List<PlanService.TaskItem>,
        taskKey: String,
        scrollWithAnim: Boolean
    ) {
        // The chip row stays hidden unless at least one non-empty label is added below.
        labelLayout.visibility = GONE
        recipes.clear()
        recipes.addAll(taskList.mapNotNull {
            // A task without a bannerRecipe is skipped, and the other tasks are still shown.
            it.bannerRecipe?.copy(label = it.label, showButton = scrollWithAnim)
        })
        this.planId = planId
        this.taskKey = taskKey
        recyclerView.requestModelBuild()
        labels.clear()
        labelLayout.removeAllViews()

        run {
            // Empty labels are dropped and duplicates keep only their first occurrence. Task
            // labels [A, "", A, B] give the chips A and B, in that order.
            taskList.map { Label(it.label, false) }.forEach { label ->
                if (label.name.isNotEmpty()) {
                    if (labels.none { it.name == label.name }) {
                        labels.add(label)
                    }
                }
            }
        }

        for (l in labels) {
            labelLayout.addView(createLabel(l.name))
            labelLayout.visibility = VISIBLE
        }

        if (labelLayout.visibility == VISIBLE) {
            // The initial selection is the first non-empty task label, which is also the first
            // chip.
            selectLabel(
                taskList.map { it.label }.firstOrNull { it.isNotEmpty() } ?: ""
            )
        }
        if (viewModel.isRefreshNeeded()) {
            viewModel.setRefreshNeeded(false)
            // Removing before adding keeps the one-shot listener registered at most once, even if
            // setData runs again before a build finishes.
            epoxyController.removeModelBuildListener(moveToCurrentLable)
            epoxyController.addModelBuildListener(moveToCurrentLable)
        }
    }

    private val moveToCurrentLable = object : OnModelBuildFinishedListener {

        // Runs after a model build finishes and scrolls to every label containing the current
        // time-of-day label, 200 ms later. If several match, each posts its own scroll, so the
        // last match decides the final position. The listener then unregisters itself.
        override fun onModelBuildFinished(result: DiffResult) {
            val label = currentLable
            labels.forEach {
                if (it.name.contains(label)) {
                    postDelayed({
                        scrollToLabel(it.name, true)
                    }, 200L)
                }
            }
            epoxyController.removeModelBuildListener(this)
        }
    }

    /**
     * Builds one chip whose click scrolls the carousel to the first recipe with this label, with
     * animation, and selects the chip.
     */
    fun createLabel(label: String): LCTextView {
        return LCTextView(context).apply {
            text = label
            setPadding(
                DimensionUtil.dpToPxInt(18),
                DimensionUtil.dpToPxInt(7.5),
                DimensionUtil.dpToPxInt(18),
                DimensionUtil.dpToPxInt(7.5)
            )
            typeface = Typeface.DEFAULT_BOLD
            textSize = 14f
            clickOnce {
                scrollToLabel(label)
            }
        }
    }

    private fun selectLabel(label: String) {
        if (label.isEmpty()) {
            return
        }
        // Selection is by name: the list is rebuilt so only labels whose name equals the argument
        // are checked, and each child view is styled by comparing its text.
        val labels = labels.map { it.copy(check = it.name == label) }
        this.labels.clear()
        this.labels.addAll(labels)

        for (i in 0 until labelLayout.childCount) {
            // The cast assumes every child of labelLayout is a TextView, as the ones added by
            // createLabel are.
            val labelView = labelLayout.getChildAt(i) as TextView
            styleLabel(labelView, labelView.text.toString() == label)
        }
    }

    private fun styleLabel(labelView: TextView, selected: Boolean) {
        val backgroundColor =
            AOSPUtils.getColor(if (DarkModelUtil.isDarkMode()) R.color.secondaryDarkColor else R.color.secondaryColor)
        val textColor =
            AOSPUtils.getColor(if (DarkModelUtil.isDarkMode()) R.color.primaryTextColorDarkMode else R.color.primaryTextColor)

        labelView.run {
            // A selected chip gets a rounded background with a 17 dp radius and primary text
            // color. An unselected one gets secondary text color, and setting resource 0 clears
            // its background.
            if (selected) {
                setRoundedBackground(backgroundColor, DimensionUtil.dpToPxFloat(17))
                setTextColor(textColor)
            } else {
                setTextColor(AOSPUtils.getColor(R.color.secondaryTextColor))
                setBackgroundResource(0)
            }
        }
    }

    private val epoxyController by lazy {
        // Adds one BannerItemView_ per recipe in list order; index is that order and is used for
        // click tracking and for the stored banner position.
        BaseEpoxyController {
            recipes.forEachIndexed { index, recipe ->
                BannerItemView_().also { itemView ->
                    itemView.id("-2${recipe.id}\$${recipe.taskItemId}$planId")
                    itemView.setRecipe(recipe)
                    itemView.setClickButtonListener(createOnClickListener {
                        EventBus.getDefault()
                            .postEvent(OnClickChangePlanRecipeEvent(planId, recipe.taskItemId))
                    })
                    itemView.setClickListener(createOnClickListener {
                        TrackUtil.trackTodayRecommendClick(index)
                        // The video only opens when the clicked view is a TransformationLayout,
                        // which serves as the shared view for the transition; the click is tracked
                        // before this check.
                        val bannerContainer = it as? TransformationLayout ?: return@createOnClickListener
                        playVideo(
                            bannerContainer,
                            recipe.imageUrl,
                            Triple(recipe.id, taskKey, recipes)
                        )
                        TrackUtil.trackShowVideo(
                            recipe.id,
                            recipe.name,
                            "plan",
                            recipe.watchType
                        )
                    })
                    itemView.setOnActionCallback {
                        // The event carries the inverted collected state, and collect tracking
                        // only fires when the recipe is moving from uncollected to collected.
                        EventBus.getDefault().postEvent(
                            UpdateBannerCollectEvent(
                                planId, recipe.id, !recipe.collected, taskKey, recipe.squareImageUrl
                            )
                        )
                        if (!recipe.collected) {
                            TrackUtil.trackRecipeCollect(
                                recipe.id,
                                recipe.name,
                                "plan",
                                recipe.watchType
                            )
                        }
                    }
                    // An item counts as shown once at least 90% of its height and all of its width
                    // are visible. After 100 ms it becomes the playing recipe, its index is stored
                    // per planId and the plan and recipe pair is published.
                    itemView.setOnVisibilityChangedListener { model, holder, percentHeight, percentWidth, heightVisible, widthVisible ->
                        if (percentHeight >= 90f && percentWidth >= 100f) {
                            val recipe = model.recipe
                            postDelayed({
                                selectRecipe(recipe.id)
                                homeViewModel.bannerPositionMap[planId] = index
                                val pair = Pair(planId, recipe.id)
                                homeViewModel.bannerRecipeEvent.value = pair
                            }, 100L)
                        }
                    }
                    add(itemView)
                }
            }
        }
    }

    init {
        // The item animator is turned off, and the visibility tracker is attached, which drives
        // the visibility callbacks set on each model.
        recyclerView.itemAnimator = null
        orientation = VERTICAL
        visibleTracker.attach(recyclerView)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val layoutManager =
                    parent.layoutManager as? LinearLayoutManager ?: return
                val spaceWidth = DimensionUtil.dpToPxInt(7.5)
                val screenConfig = VideoScreenConfig
                val sideMargin = if (screenConfig.isSquare()) {
                    screenConfig.sideMargin
                } else DimensionUtil.dpToPxInt(24)
                // The first item gets the side margin on its left and the last gets it on its
                // right; between items each side adds 7.5 dp, so neighbours sit 15 dp apart. With
                // a single item the position 0 branch wins, so its right offset is 7.5 dp, not the
                // side margin.
                when (position) {
                    0 -> {
                        outRect.left = sideMargin
                        outRect.right = spaceWidth
                    }
                    layoutManager.itemCount - 1 -> {
                        outRect.left = spaceWidth
                        outRect.right = sideMargin
                    }
                    else -> {
                        outRect.left = spaceWidth
                        outRect.right = spaceWidth
                    }
                }
            }
        })
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling or drag settle on a single item.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling stops, the chip for the first completely visible recipe is
                // selected; if no item is fully visible or the position is outside recipes,
                // nothing changes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.run {
                        val layoutManager = layoutManager as LinearLayoutManager
                        val firstPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (firstPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        if (!AOSPUtils.isInMyRange(recipes, firstPosition)) {
                            return
                        }
                        val label = recipes[firstPosition].label
                        selectLabel(label)
                    }
                }
            }
        })
        recyclerView.setController(epoxyController)
        // With vertical orientation the chip row sits above the carousel.
        addView(labelLayout)
        addView(recyclerView)
    }
}
