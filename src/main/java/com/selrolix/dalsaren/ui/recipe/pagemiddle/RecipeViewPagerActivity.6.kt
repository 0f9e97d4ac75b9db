/*
 * Drives a paged recipe viewer by wiring each page's player view and updating share bookkeeping
 * when a page is reported with focus false. The recipe list and the current position are shared
 * state, read by both the title lookup and the visibility handler. Cover images are requested at
 * 150 by 120 and handed, together with their step, to shareToMiniProgram. notifySteps hides the
 * progress and content views and then shows a steps panel.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.content.Context
import android.view.View
import app.base.core.feature.share.model.ShareTarget
import app.base.core.feature.steps.view.StepsPanel
import app.base.core.image.loader.impl.ImageLoader
import app.base.core.launch
import app.base.core.log.Logger
import app.base.core.util.postValueDelayed
import app.media.image.request.ImageOptions
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.av.impl.RoundedExoWrapperView

class RecipeViewPagerActivity : ImmersiveActivity() {

    /**
     * Set to true while the player controls are visible and passed straight to
     * applyStatusBarTheme.
     */
    private var isDarkIconMode = false

    private lateinit var recipeListViewModel: RecipeListViewModel

    private var timestamp = 0L

    private var currentRecipe: ViewPagerRecipe? = null

    private val recipeList = ArrayList<ViewPagerRecipe>()

    /**
     * Last index handled with focus false, and compared with the last list index to decide whether
     * share info is sent.
     */
    private var mCurrentPosition = 0

    fun loadShareCover(step: Step) {
        // A missing recipe or image gives an empty URL, which is still passed to the loader.
        val coverUrl = step.recipe?.image?.wxProgramRes ?: ""
        val imageLoader = ImageLoader.get()
        val options = ImageOptions()
        options.resize(150, 120)
        imageLoader.load(this, coverUrl, options) { bitmap ->
            shareToMiniProgram(step, bitmap)
        }
    }

    fun notifySteps(step: Step) {
        Logger.d("RecipeViewPagerActivity", "notifySteps")
        // Posts false to the loading LiveData with zero delay before the panel is shown.
        postValueDelayed(recipeShareViewModel.loadingLiveData, false, 0L)
        progressBar.visibility = View.GONE
        contentView.visibility = View.GONE
        StepsPanel.create(step, stepContainer, null).show()
    }

    fun getRecipeTitle(pos: Int): String {
        // Only an index inside the list returns a name, so a size of 3 accepts 0 to 2; any other
        // index, or an empty list, gives an empty string.
        if (pos in 0..(recipeList.size - 1) && recipeList.isNotEmpty()) {
            return recipeList[pos].recipe.name
        }
        return ""
    }

    fun loadCoverImage(context : Context, step: Step) {
        val coverUrl = step.recipe?.image?.wxProgramRes ?: ""
        val imageLoader = ImageLoader.get()
        val options = ImageOptions()
        options.resize(150, 120)
        // Same as loadShareCover, except the load is tied to the given context instead of this
        // activity.
        imageLoader.load(context, coverUrl, options) { bitmap ->
            shareToMiniProgram(step, bitmap)
        }
    }

    fun updateViewVisibility(view: View, position: Int, focus: Boolean) {
        val playerView = view.findViewById<RoundedExoWrapperView>(2131297002)

        // An out-of-range position does nothing, not even a play call.
        if (recipeList.isNotEmpty() && position < recipeList.size && position >= 0) {
            val videoUrl = recipeList[position].recipe.vodVideo?.videoUrl ?: ""
            // With focus false the whole page setup runs; with focus true only play is called,
            // with false as its last argument.
            if (!focus) {
                recipeViewPagerState.positionStates.put(position, false)
                // the last argument is left to its default value
                recipeViewPagerState.play(position, playerView, videoUrl)
                mCurrentPosition = position
                recipeListViewModel.currentPosition = position
                recipeListViewModel.currentStep?.release()
                loadPageAt(position)
                playerView.showPrompt()

                playerView.setOnClickTip {
                    recipeListViewModel.currentStep?.let { notifySteps(it) }
                }
                playerView.setOnClickCover {
                    recipeListViewModel.currentStep?.let { loadShareCover(it) }
                }

                playerView.setOnClickPlayViewInController {
                    // Reads the URL again at click time, so if the list has changed the current
                    // entry is used, or an empty URL.
                    val url = recipeList.getOrNull(position)?.recipe?.vodVideo?.videoUrl ?: ""
                    recipeViewPagerState.play(position, playerView, url, true)
                }
                playerView.setControlVisibilityListener { visibility ->
                    isDarkIconMode = visibility == View.VISIBLE
                    applyStatusBarTheme(isDarkIconMode)
                }
                //获取分享的信息
                recipeShareViewModel.shareInfo.setId(recipeListViewModel.currentStep?.id ?: "")
                setNoteCount(recipeListViewModel.currentStep?.noteCount?.value ?: 0)

                val recipeId = recipeListViewModel.currentStep?.id ?: ""
                // with the flag set and share type 0, the page index is one ahead of the recipe index
                val actualPosition = if (recipeShareViewModel.shareEnabled != false && recipeShareViewModel.shareInfo.type == 0) position - 1 else position
                recipeShareViewModel.shareTargets.add(ShareTarget(recipeShareViewModel.shareInfo.type, recipeId, actualPosition))
                // Share info is sent on shareEvents only when this page is the last one in the
                // list.
                if (mCurrentPosition == (recipeList.size - 1)) {
                    recipeShareViewModel.shareEvents.send(recipeShareViewModel.shareInfo)
                }
                launch {
                    // getOrNull yields null if the list no longer holds mCurrentPosition when the
                    // launched block runs.
                    currentRecipe = recipeList.getOrNull(mCurrentPosition)
                }
            } else {
                recipeViewPagerState.play(position, playerView, videoUrl, false)
            }
        }
    }
}
