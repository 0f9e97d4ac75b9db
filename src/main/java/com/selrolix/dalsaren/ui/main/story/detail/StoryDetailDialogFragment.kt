/*
 * Shows a story's feed in a bottom-sheet list dialog, built by an Epoxy controller from
 * StoryDetailViewModel state as a header item plus recipe items. initData registers a model-build
 * listener and starts the first load through onRefresh. Both onRefresh and loadMore call loadData
 * with the story id and recipe id, differing only in the boolean flag. While the fragment exists,
 * it publishes its recipe id paired with true to a RecipeVideoViewModel taken from the activity's
 * ViewModelStore, and pairs it with false in onDestroy. Tapping a recipe opens StoryAlbumActivity,
 * and finishes the current activity unless it is a RecipeVideoActivity.
 */
package com.selrolix.dalsaren.ui.main.story.detail

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.getColor
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.ui.base.BaseBottomSheetDialogListFragment
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.detail.StoryDetail
import com.selrolix.dalsaren.ui.story.detail.StoryDetailRecipeView_
import com.selrolix.dalsaren.ui.story.detail.StoryDetailTopView_
import com.selrolix.dalsaren.ui.story.detail.StoryDetailViewModel
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel
import kotlinx.android.parcel.Parcelize

class StoryDetailDialogFragment : BaseBottomSheetDialogListFragment() {

    /**
     * Both ids may be null. storyId becomes an empty string wherever it is passed on, while
     * recipeId reaches loadData unchanged.
     */
    @Parcelize
    data class Arg(val storyId: String?, val recipeId: String?) : Parcelable

    private val arg: Arg by args()

    override val layoutRes: Int
        get() = R.layout.fragment_story_detail_dialog

    private val storyDetailViewModel: StoryDetailViewModel by fragmentViewModel()

    // Shared with the hosting activity
    private val recipeVideoViewModel: RecipeVideoViewModel by LifecycleAwareLazy(this) {
        // Uses the activity's store rather than the fragment's, so this is the same
        // RecipeVideoViewModel instance that the activity gets from that store.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(RecipeVideoViewModel::class.java)
    }

    private val toolbar by bindFragment<ChunchunToolbar>(R.id.toolbar)
    private val topView by bindFragment<View>(R.id.top_view)

    override fun epoxyController(): BaseEpoxyController {
        return simpleController(storyDetailViewModel) { state ->
            if (!handleEmptyList(this, state.feeds, state.request)) return@simpleController
            // Feed entries that are neither Top nor Recipe add nothing to the list.
            state.feeds.forEach { model: Any ->
                when (model) {
                    is StoryDetail.Top -> {
                        add(StoryDetailTopView_().apply {
                            // The prefixes keep ids distinct across the two item types, so a name
                            // "12" and a recipeId "12" become "top12" and "recipe12". Two Top
                            // entries with the same name would still share an id.
                            id("top" + model.name)
                            setTop(model)
                        })
                    }
                    is StoryDetail.Recipe -> {
                        add(StoryDetailRecipeView_().apply {
                            id("recipe" + model.recipeId)
                            setRecipe(model)
                            setClickListener(recyclerView.createOnClickListener {
                                // Carries the story id (empty if null), 0, and the tapped item's
                                // recipe id rather than the dialog's own recipeId.
                                val args = StoryMainArgs(
                                    arg.storyId.orEmpty(),
                                    0,
                                    recipeId = model.recipeId
                                )
                                // Both branches start the same intent. Only the else branch also
                                // finishes the host activity.
                                if (activity is RecipeVideoActivity) {
                                    startActivity(
                                        StoryAlbumActivity.createIntentFromStory(
                                            requireContext(),
                                            args,
                                            "video_container"
                                        )
                                    )
                                } else {
                                    // Opened outside the video page: replace the current activity
                                    startActivity(
                                        StoryAlbumActivity.createIntentFromStory(
                                            requireContext(),
                                            args,
                                            "video_container"
                                        )
                                    )
                                    requireActivity().finish()
                                }
                            })
                        })
                    }
                }
            }
            // The first argument is true only when the cursor is non-null and non-empty. The call
            // also receives the current loading state and the feed count.
            addInvisibleLoadMoreView(
                state.cursor.orEmpty().isNotEmpty(),
                storyDetailViewModel.loadingState.value,
                state.feeds.size
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoadingState(storyDetailViewModel.loadingState)
        // Runs after every model build and reads the latest state synchronously through withState.
        epoxyController.addModelBuildListener {
            withState(storyDetailViewModel) {
                // After a refresh, scroll to the recipe this dialog was opened for
                if (it.clear) {
                    // If recipeId is null or no Recipe matches, the index is -1 and the list keeps
                    // its position.
                    var index = it.feeds.indexOfFirst { fd ->
                        fd is StoryDetail.Recipe && fd.recipeId == arg.recipeId
                    }
                    if (index != -1) {
                        recyclerView.scrollToPosition(index)
                    }
                }
            }
        }
        // The first load passes true to loadData, the same call a refresh makes.
        onRefresh()
    }

    override fun initView(root: View) {
        // With pull-to-refresh disabled, onRefresh is reached here only through initData.
        swipeRefreshLayout.isEnabled = false
        topOffset = dp(114)

        toolbar.apply {
            setTitleText("合集")
            setBackListener {
                // Unlike dismiss, dismissAllowingStateLoss does not throw if the state has already
                // been saved.
                dismissAllowingStateLoss()
            }
        }
        (recyclerView.adapter as? EpoxyControllerAdapter)?.let {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // NO_POSITION means the view is not bound to an adapter position. Returning
                    // here leaves outRect at zero.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }
                    if (it.itemCount == 0) {
                        return
                    }
                    // Offsets depend on the generated model class, so any other model, such as the
                    // load-more item, gets no spacing.
                    val model = it.getModelAtPosition(position)
                    if ((parent.layoutManager?.itemCount ?: 0) == 0) {
                        return
                    }

                    when (model) {
                        is StoryDetailTopView_ -> {
                            // Header: 24dp left, 18dp top, 32dp right, and no bottom offset.
                            outRect.left = dp(24)
                            outRect.top = dp(18)
                            outRect.right = dp(32)
                        }
                        is StoryDetailRecipeView_ -> {
                            // Each recipe gets 8dp above and below, so two adjacent recipes sit
                            // 16dp apart.
                            outRect.left = dp(24)
                            outRect.right = dp(24)
                            outRect.bottom = dp(8)
                            outRect.top = dp(8)
                        }
                    }
                }
            })

        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        toolbar.setDarkMode(isDarkMode)
        // The alpha is the same in both modes. Only the background colour changes.
        topView.alpha = 0.3f
        if (isDarkMode) {
            topView.setRoundedBackground(Color.WHITE, radius = dp(3).toFloat())
            // view is null before the view is created or after it is destroyed. The safe call then
            // skips the background.
            view?.setRoundedBackground(
                getColor(R.color.colorPrimary_dark),
                radius = dp(10).toFloat(),
            )
        } else {
            topView.setRoundedBackground(
                getColor(com.selrolix.lcactionbar.R.color.colorPrimary),
                radius = dp(3).toFloat()
            )
            view?.setRoundedBackground(
                Color.WHITE,
                radius = dp(10).toFloat(),
            )
        }
        dialog?.window?.let {
            // In both modes the status bar is set to non-light and transparent.
            it.setLightStatusBar(false)
        }
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        storyDetailViewModel.onDarkModeChanged(isDarkMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists. The pair holds the recipe id (empty if null)
        // and true while the dialog is alive.
        recipeVideoViewModel.liveShowDetail.value = arg.recipeId.orEmpty() to true
    }

    override fun onDestroy() {
        // Set before super.onDestroy, which clears the flag for the same recipe id.
        recipeVideoViewModel.liveShowDetail.value = arg.recipeId.orEmpty() to false
        super.onDestroy()
    }

    override fun loadMore() {
        // Passes false for the flag that onRefresh sets to true. recipeId is passed as-is.
        storyDetailViewModel.loadData(
            arg.storyId.orEmpty(),
            false,
            arg.recipeId
        )
    }

    override fun onRefresh() {
        storyDetailViewModel.loadData(
            arg.storyId.orEmpty(),
            true,
            arg.recipeId
        )
    }
}
