/*
 * Hosts a recipe pager and keeps its backing list, recipeList, along with the current page index,
 * mCurrentPosition. setRecipeList rebuilds that list, resets or extends the list view model and
 * adapter to match, then scrolls the pager to a requested recipe. observeViewModel and
 * setupClickListeners bind one BannerModel's live data and the bottom-bar and overlay clicks to
 * this activity. addItemDecorations stacks margin-derived decorations on a RecyclerView, and
 * prepareCoverTransition resumes the postponed shared-cover enter transition. initRecipe, noteBtn
 * and favBtn are lateinit and must be assigned before the methods that read them run.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCBottomBarSimpleButton
import common.ui.widget.recyclerview.decoration.builder.BorderDecoration
import common.ui.widget.recyclerview.decoration.builder.DrawableDecoration
import common.ui.widget.recyclerview.decoration.builder.SpacingDecoration
import common.ui.widget.recyclerview.divider.DividerDrawableProvider
import app.base.DimensionUtils
import kotlin.properties.ReadOnlyProperty

class RecipeViewPagerActivity : ImmersiveActivity() {

    lateinit var noteBtn: LCBottomBarSimpleButton

    lateinit var favBtn: LCBottomBarSimpleButton

    // ViewModel
    lateinit var recipeListViewModel: RecipeListViewModel

    lateinit var initRecipe: ViewPagerRecipe

    /**
     * The delegate calls findViewById on every read instead of caching the view, so it only
     * resolves after the content view is set.
     */
    val coverImageView: ImageView by ReadOnlyProperty<RecipeViewPagerActivity, ImageView> { _, _ ->
        findViewById(R.id.shared_cover)
    }

    val recipeList = ArrayList<ViewPagerRecipe>()

    var isRecipeListReady = false

    /**
     * setRecipeList compares this to the target index to decide how to scroll.
     */
    var mCurrentPosition: Int = 0

    @SuppressLint("SetTextI18n")
    fun setNoteCount(count: Int) {
        // 有笔记显示区分符，否则不显示
        if(count > 0) {
            // For example, a count of 3 gives " · 3条笔记"; the leading separator is why the empty
            // case clears the text entirely.
            subtitleView.text = " · ${count}条笔记"
        }else{
            subtitleView.text = ""
        }
        // Runs in both branches, so the step text is shown even when the subtitle is empty.
        setStepTextVisible(true)
    }

    /**
     * Spacing values are integer fractions of margin, so they truncate: margin 16 gives first
     * insets (16,0,4,16) and last (4,0,16,16), while margin 3 makes margin / 4 zero.
     */
    fun addItemDecorations(target: RecyclerView, margin: Int, drawableProvider: DividerDrawableProvider) {
        val context = target.context
        target.addItemDecoration(
            DrawableDecoration.Builder().run {
                setDrawable(drawableProvider.createDrawable(context, margin))
                build()
            }
        )
        target.addItemDecoration(
            SpacingDecoration.Builder(111).run {
                setFirstInsets(margin, 0, margin / 4, margin)
                setLastInsets(margin / 4, 0, margin, margin)
                build()
            }
        )
        target.addItemDecoration(
            SpacingDecoration.Builder(112).run {
                setFirstInsets(margin, 0, 0, 0)
                setMiddleInsets(margin / 2, 0, margin / 2, 0)
                setLastInsets(0, 0, margin, 0)
                build()
            }
        )
        target.addItemDecoration(
            BorderDecoration.Builder().run {
                // The border width is a fixed 0.5dp converted to pixels and does not depend on
                // margin.
                setWidth(DimensionUtils.dipToPx(0.5, context))
                setAttribute(102, 103)
                setAttribute(110, 106)
                setAttribute(110, 101)
                setCornerRadius(margin.toFloat())
                setStrokeWidth(margin.toFloat())
                build()
            }
        )
        target.addItemDecoration(
            BorderDecoration.Builder().run {
                setAttribute(105, 105)
                setCornerRadius(margin.toFloat())
                setStrokeWidth(margin.toFloat())
                setContext(context)
                build()
            }
        )
    }

    fun setRecipeList(items: List<ViewPagerRecipe>, targetIsoId: String = "", append: Boolean = false) {
        // Holds the old size because the list is cleared next; on append, items must be the full
        // list, so 10 old and 15 new entries give notifyItemRangeInserted(10, 5).
        val dataSize = recipeList.size

        recipeList.clear()

        // Add initRecipe first when sharing with share type 0
        if(recipeShareViewModel.shareEnabled
            && recipeShareViewModel.getShareInfo().type == 0
        ) {
            // initRecipe must already be assigned here; it takes index 0 and shifts every item in
            // items up by one.
            recipeList.add(initRecipe)
        }
        recipeList.addAll(items)

        /* Update list and notify data set. */
        if (append) {
            recipeListViewModel.insertFrom(dataSize)
            updateRecipesInRange(dataSize)
            adapter.notifyItemRangeInserted(dataSize, recipeList.size - dataSize)
        } else {
            // A full replace drops pager state and view-model progress, then marks only positions
            // 0 to the new size as changed.
            recipeViewPagerState.releaseAll()
            recipeListViewModel.reset()
            updateRecipesInRange()
            adapter.notifyItemRangeChanged(0, recipeList.size)
        }
        // With the default empty id, no scrolling happens.
        if (targetIsoId.isNotEmpty()) {
            for ((index, item) in recipeList.withIndex()) {
                if (item.recipe.id == targetIsoId) {
                    // When the pager already shows the target, it jumps to a neighbour and posts
                    // the jump back, so the return runs on a later message. With a one-item list
                    // neither neighbour exists and nothing scrolls.
                    if (mCurrentPosition == index) {
                        // Already on the target page: scroll to a neighbour first, then back.
                        if (index - 1 >= 0) {
                            pagerRecyclerView.scrollToPosition(index - 1)
                            pagerRecyclerView.postDelayed({
                                pagerRecyclerView.scrollToPosition(index)
                            }, 0)
                        } else if (index + 1 < recipeList.size) {
                            // Scroll to next first.
                            pagerRecyclerView.scrollToPosition(index + 1)
                            pagerRecyclerView.postDelayed({
                                pagerRecyclerView.scrollToPosition(index)
                            }, 0)
                        }
                    } else {
                        // Any other position is reached only after a 200 ms delay.
                        pagerRecyclerView.postDelayed({
                            pagerRecyclerView.scrollToPosition(index)
                        }, 200)
                    }
                    // Only the first recipe with a matching id is used.
                    break
                }
            }
        }
    }

    fun observeViewModel(viewModel: BannerModel?, position: Int) {
        // A null model skips all three observers; each one is tied to this activity's lifecycle.
        viewModel?.liveListData?.run {
            observe(this@RecipeViewPagerActivity, FragmentViewModels(this@RecipeViewPagerActivity, position, viewModel))
        }
        viewModel?.liveCurrentRecipe?.run {
            observe(this@RecipeViewPagerActivity, RecipeLiveObserver(this@RecipeViewPagerActivity,position))
        }
        viewModel?.liveNote?.run {
            observe(this@RecipeViewPagerActivity, LiveNoteObserver(this@RecipeViewPagerActivity))
        }
    }

    fun setupClickListeners(viewModelItem: BannerModel) {
        // A missing recipe falls back to an empty id, which is still passed to loadRecipeById.
        val recipeId = viewModelItem.recipe?.id ?: ""

        loadRecipeById(recipeId)

        // Favorite click listener
        favBtn.setOnClickListener(FavClickListener(this,viewModelItem))

        // Note click listener
        noteBtn.setOnClickListener(NoteClickListener(this,viewModelItem))

        // Background view click listener
        backgroundView.setOnClickListener(BackClickListener(this,viewModelItem))

        // Bubble click listener
        bubbleLayout.setOnClickListener(ShareClickListener(this,viewModelItem))
    }

    fun prepareCoverTransition(coverImageView: ImageView) {
        // Shared-element transitions match views by transition name, so the cover is given this
        // name before the postponed enter transition resumes.
        ViewCompat.setTransitionName(coverImageView, "flow_expand")
        supportStartPostponedEnterTransition()
    }
}
