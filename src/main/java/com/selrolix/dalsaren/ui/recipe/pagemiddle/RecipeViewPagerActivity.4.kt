/*
 * Shows a pager of recipes with video players, built either from a recipe link or from a recipe
 * list passed in intent extras. In onCreate, verifyIntent runs first; it fills recipeList,
 * recipeId and initPosition, and it creates recipeListViewModel. When verifyIntent returns false,
 * finish() has already been called and the rest of setup is skipped. Later lifecycle callbacks
 * pause, resume and release players through recipeViewPagerState at mCurrentPosition. Back presses
 * step out of the posting and retry states before the screen closes.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import core.common.base.log.LogUtil
import core.common.base.utils.LiveDataUtils
import core.common.base.utils.ViewUtils
import core.common.base.widget.share.data.ShareInfo

class RecipeViewPagerActivity : ImmersiveActivity() {

    override fun onBackPressed() {
        // The activity closes only when neither isPosting nor canRetry is true. Otherwise one back
        // press clears posting, or clears retry after a 20 ms delay, or scrolls back to the first
        // item.
        if(recipeShareViewModel.isPosting.value == true) {
            recipeShareViewModel.isPosting.value = false
        }
        else {
            if (recipeShareViewModel.canRetry.value == true) {
                if (ViewUtils.isRecyclerViewScrolled(recyclerView)) {
                    LiveDataUtils.setValueDelayed(recipeShareViewModel.canRetry, false, 20L)
                }
                else{
                    recyclerView.scrollToItem(0)
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!verifyIntent()) return

        // A pending load runs only on a fresh start, so it is not repeated when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            recipeListViewModel.takePendingLoad()?.execute()
        }

        setContentView(R.layout.page_recipe_viewpager)
        observeViewModels()
        setupViews()
        initData()
        recipeListViewModel.setStartTime(System.currentTimeMillis())
    }

    override fun onDestroy() {
        if(isRecipeListReady) {
            recipeViewPagerState.pauseAll()
            recipeViewPagerState.releaseAll()
            recipeList().releaseAll()
        }
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // The player resumes only while the bottom sheet is collapsed. With the sheet in any other
        // state, playWhenReady is switched off so the player stays paused.
        if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            if(getCurrentPlayerState() != 3) {
                recipeViewPagerState.resume(mCurrentPosition)
            }
        }else {
            recipeViewPagerState.setPlayWhenReady(mCurrentPosition, false)
        }
    }

    override fun onStop() {
        super.onStop()
        if (isRecipeListReady) {
            recipeViewPagerState.pauseAll()
            recipeList().pauseAll()
        }
        // recipeListViewModel is lateinit and is set only once verifyIntent passes its early
        // returns. This check stops stop-time reporting from reading it when the activity finished
        // early.
        if (::recipeListViewModel.isInitialized) {
            reportStopTime(mCurrentPosition)
            trackAllVideoQuit(mCurrentPosition)
        }
    }

    /**
     * as? yields null when the view at the current position is not an ExoWrapperView.
     */
    public fun getCurrentVideoView() = recipeViewPagerState.getView(mCurrentPosition) as? ExoWrapperView
    public fun getCurrentPlayerState() = recipeViewPagerState.getPlayerState(mCurrentPosition)


    lateinit var initRecipe: ViewPagerRecipe
    var initPosition: Int = 0
    val recipeList = arrayListOf<ViewPagerRecipe>()
    var recipeId = ""
    private var isRecipeListReady =  false

    fun verifyIntent(): Boolean {
        if (intent.data != null) {
            // Opened from a recipe link: take the recipe id from the URL
            val dataStr = intent.data?.toString() ?: ""
            LogUtil.d("RecipeViewPagerActivity", "dataStr = $dataStr")
            val regex = Regex("vcook\\.xiachufang\\.com/recipe/(\\d+)")
            // For "vcook.selrolix.com/recipe/123" this gives "123"; with no match in either host
            // the id stays empty.
            recipeId = regex.find(dataStr)?.groupValues?.takeIf {it.size > 1}?.get(1) ?: ""
            if(recipeId.isEmpty()) {
                val regex1 = Regex("lanfanapp\\.com/recipe/(\\d+)")
                recipeId = regex1.find(dataStr)?.groupValues?.takeIf {it.size > 1}?.get(1) ?: ""
            }
            initRecipe = ViewPagerRecipe(Recipe.empty().copy(id = recipeId))
            recipeList.add(initRecipe)
        }
        else{
            // On the extras path both a non-empty list and a non-empty id are required; otherwise
            // the activity finishes.
            val(recipeListTemp, recipeIdTemp) = parseIntentExtras()
            if (recipeListTemp.isNullOrEmpty()) {
                finish()
                return false
            }

            recipeList.addAll(recipeListTemp)
            initRecipe = recipeList.last()
            if(intent.extras != null) {
                this.recipeId = recipeIdTemp ?: ""
                // These defaults apply only when extras exist. Without extras, flowId keeps its
                // initial empty value.
                resumeMillis = intent.extras!!.getLong("resume_millis", 0L)
                flowId = intent.extras!!.getString("flow_id", "-1")
            }
            if(this.recipeId.isEmpty()) {
                isRecipeListReady = false
                finish()
                return false
            }
        }

        val maxSize = recipeList.size
        // The loop keeps the last match. For ids [5, 7, 5] and recipeId 5, initPosition becomes 2;
        // with no match it stays 0.
        for(i in 0 until maxSize) {
            if(recipeList[i].recipe.id == recipeId) {
                initPosition = i
            }
        }

        LogUtil.d("RecipeViewPagerActivity", "recipeList = " + recipeList.toString())
        // On recreation the provider returns the existing view model, so the factory's arguments
        // take effect only the first time.
        recipeListViewModel = ViewModelProviders.of(
            this,
            RecipeListViewModel.Factory(recipeList, initPosition, flowId)
        )[RecipeListViewModel::class.java]

        recipeShareViewModel.setShareInfo(ShareInfo(0, this.recipeId, emptyList()))
        return true
    }

    fun loadPageAt(index: Int) {
        progressBar.visibility = View.VISIBLE
        contentView.visibility = View.VISIBLE
        backgroundView.isEnabled = false
        // The action fires only when the entry at index is non-null. The progress and content
        // views are already visible and the background disabled before it starts.
        recipeListViewModel.loadActions()[index]?.fire()
    }


    lateinit var recipeListViewModel: RecipeListViewModel

    var resumeMillis = 0L
    var mCurrentPosition = 0
    var flowId = ""
}
