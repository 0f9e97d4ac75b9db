/*
 * Binds videos for recipes in a vertical pager and sends quit and stop-time records through
 * AssociatedRecipeUpdater. It also tints the status-bar icons for light or dark content and
 * toggles the guide overlay, note button and step subtitles. Tracking checks read
 * recipeListViewModel, while ids and per-item flags read the local recipeList. Each index must
 * therefore be valid in whichever list a method reads. The companion's extension functions let
 * code that holds an activity reach its private members.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import app.core.base.event.AssociatedRecipeUpdater
import app.core.base.log.Log
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.ImmersiveActivity

import java.util.ArrayList

class RecipeViewPagerActivity : ImmersiveActivity() {

    private var mCurrentPosition =
            0  //当前的position
    private var isPageTransitioning = false
    private val recipeList = ArrayList<ViewPagerRecipe>()

    private lateinit var recipeListViewModel: RecipeListViewModel

    /**
     * When true, applyStatusBarTheme clears the cover image's filter instead of tinting it.
     */
    private var isDarkIconMode = true

    /**
     * Walks each position from activePosition to the last recipe, for example 2, 3 and 4 when the
     * view model holds five. Null entries are skipped, and each remaining recipe is prepared
     * before its video is bound.
     */
    private fun updateRecipesInRange(activePosition: Int) {
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
            activePosition until recipeListViewModel.getRecipes().size
        ).forEach { position ->
            val recipe = recipeListViewModel.getRecipes()[position] ?: return@forEach

            prepareRecipeItem(recipe, position)
            //得到所有能绑定的recipe
            recipe.bindVideo(this, OnModelVisibilityStateChangedListener(this))
        }
    }

    private fun trackAllVideoQuitEvent(cHash: Int) {
        Log.loge("RecipeViewPagerActivity", "recipeListViewModel size =  ${recipeListViewModel.getRecipes().size}")
        // Nothing is sent unless the view model has a recipe at this position.
        val viewPagerRecipe = recipeListViewModel[cHash]

        if (viewPagerRecipe != null) {
            // Elapsed milliseconds since the view model's start time, sent as text: a start of
            // 1000 and a clock of 4500 give "3500".
            val durationMillis =
                (System.currentTimeMillis() - recipeListViewModel.getStartTime()).toString()
            val recipeId = getRecipeId2(cHash)
            val toString = getRecipeId(cHash)
            // This value holds the view model's unique id, sent as uniqId; toString carries
            // getRecipeId's result as pullUrl.
            val duration = recipeListViewModel.getUniqId().toString()
            val event = TrackAllVideoQuitEvent(
                durationMillis = durationMillis,
                recipeNo = recipeId,
                pullUrl = toString,
                uniqId = duration
            )
            AssociatedRecipeUpdater.get().send(event = event)
            Log.loge("RecipeViewPagerActivity", "fire TrackAllVideoQuitEvent : $event")
        }
    }

    private fun reportStopTime(cHash: Int) {
        Log.loge("RecipeViewPagerActivity", "recipeListViewModel size =  ${recipeListViewModel.getRecipes().size}")
        val viewPagerRecipe = recipeListViewModel[cHash]

        if (viewPagerRecipe != null) {
            val videoStopSec = viewPagerRecipe.stopTime
            Log.loge("RecipeViewPagerActivity", "isFirstPlay = ${viewPagerRecipe.isFirstPlay} && stopTime = $videoStopSec")

            // A stop time of zero or below sends nothing; needPush passes on whether this was the
            // first play.
            if (videoStopSec > 0) {
                    AssociatedRecipeUpdater.get().send(
                        PushRecordStore(
                            playedDuration = "$videoStopSec",
                            recipeId = getRecipeId2(cHash),
                            needPush = viewPagerRecipe.isFirstPlay,
                        )
                    )
            }
        }
    }


    private fun getRecipeId2(cHash: Int): String {
        // Reads the local recipeList, not the view model, and returns an empty string for any
        // index outside it, such as index 3 with three recipes.
        return if (cHash >= 0 && cHash <= recipeList.size - 1 && recipeList.isNotEmpty()) {
            recipeList[cHash].recipe.id
        } else {
            ""
        }
    }


    /** 设置沉浸式 状态栏字体颜色*/
    private fun applyStatusBarTheme(isSemed: Boolean) {
        // Set before the child lookups, so the flag changes even when a container's first child is
        // not an ImageView and the method returns without tinting.
        darkStatusBarContent = isSemed
        val guideView = guideContainer.getChildAt(0) as? ImageView ?: return
        val firstImageView = videoContainer.getChildAt(0) as? ImageView ?: return
        val secondImageView = imageContainer.getChildAt(0) as? ImageView ?: return

        if (isSemed) {
            firstImageView.setColorFilter(Color.BLACK)
            guideView.setColorFilter(Color.BLACK)
            secondImageView.setColorFilter(Color.BLACK)
            guideView.setImageResource(R.drawable.trans_guide)
            if (!isDarkIconMode) {
                coverImageView.setColorFilter(Color.BLACK)
            }else{
                coverImageView.clearColorFilter()
            }
        } else {
            firstImageView.setColorFilter(Color.WHITE)
            guideView.setColorFilter(Color.WHITE)
            secondImageView.setColorFilter(Color.WHITE)
            if (!isDarkIconMode) {
                coverImageView.setColorFilter(Color.WHITE)
            }else{
                coverImageView.clearColorFilter()
            }
            guideView.setImageResource(R.drawable.trans_guide_white)
        }
    }

    /**
     * 设置字幕是否可见
     */
    fun setStepTextVisible(needShowSubtitle: Boolean) {

        // invalid index
        if (mCurrentPosition > recipeList.size - 1 || recipeList.isNullOrEmpty()) {
            return
        }

        recipeList[mCurrentPosition].justUpdateStep = true
        recipeList[mCurrentPosition].showStepText = needShowSubtitle
        // RecyclerView throws if notified while computing layout, so the refresh is skipped then;
        // the flags stay set without an immediate redraw.
        if (!pagerRecyclerView.isComputingLayout) {
            pagerRecyclerView.adapter?.notifyItemChanged(mCurrentPosition)
        }
    }


    fun updateOverlayVisibility(visible: Boolean) {
        // Order matters: the note button check reads backgroundView's visibility, which
        // setGuideVisible has just updated.
        setGuideVisible(visible)
        updateNoteButtonVisibility(visible)
    }

    /**
     * 设置handView的可见性
     */
    fun setGuideVisible(visible: Boolean) {
        if (visible) {
            backgroundView.visibility = View.VISIBLE
            (backgroundView.parent as View).visibility = View.VISIBLE
        } else {
            // Hiding makes the guide GONE but its parent only INVISIBLE, so the parent keeps its
            // space.
            backgroundView.visibility = View.GONE
            (backgroundView.parent as View).visibility = View.INVISIBLE
        }
    }

    fun setGuideHint(fromPullOrPlayPage: Boolean) {
        val imageView = backgroundView.findViewById<ImageView>(R.id.hand)
        val textView = backgroundView.findViewById<TextView>(R.id.guide_text)

        if (fromPullOrPlayPage) {
            imageView.setImageResource(R.drawable.trans_following)
            textView.text = getString(R.string.guide_hint_ah)
        } else {
            imageView.setImageResource(R.drawable.trans_in_play)
            textView.text = getString(R.string.guide_hint_like)
        }


    }

    /**
     * 更新笔记按钮的可见性
     */
    private fun updateNoteButtonVisibility(visible: Boolean) {
        val text = noteButton.text
        // Shown only when visible is true, the button has text and the guide is visible; with
        // visible false it is always GONE.
        val shouldShowNoteButton =
            visible && (text.isNotEmpty() && text.isNotEmpty()) && backgroundView.visibility == View.VISIBLE

        noteButton.visibility =
            if (shouldShowNoteButton) View.VISIBLE else View.GONE
    }


    /**
     * Extensions declared inside the class can reach its private members, so any holder of an
     * activity can call, for example, activity.reportStopTimeOf(index).
     */
    companion object{
        // 处理view上报时间
        fun RecipeViewPagerActivity.reportStopTimeOf(cHash: Int) = reportStopTime(cHash)

        fun RecipeViewPagerActivity.trackRecipeQuitOf(cHash: RecipeVideoItem) = trackRecipeQuit(cHash)

        fun RecipeViewPagerActivity.trackAllVideoQuitOf(cHash: RecipeVideoItem) = trackAllVideoQuit(cHash)

        fun RecipeViewPagerActivity.setDetachedFlagOf(value: Boolean) { isPageTransitioning = value }

        fun RecipeViewPagerActivity.updateGuideHintOf(fromPullOrPlayPage: Boolean) = setGuideHint(fromPullOrPlayPage)


        fun RecipeViewPagerActivity.updateViewVisibilityOf(view: View, position: Int, beVisible: Boolean) =
            updateViewVisibility(view, position, beVisible)

        fun RecipeViewPagerActivity.openRecipeOf(
            context: Context,
            recipe: RecipeVideoItem,
            ) = openRecipe(context , recipe)

    }

}
