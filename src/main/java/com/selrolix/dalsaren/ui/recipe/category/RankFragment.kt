/*
 * Shows a ranked recipe list built from RankViewModel state, with one Epoxy row per feed; arg.type
 * decides which of two row models is used. When the shared categoryName changes, the fragment
 * swaps the view model's ident, scrolls to the top and fetches again. Tapping a row posts the
 * whole list as a sticky VideoEvent and then opens RecipeVideoActivity at that recipe. An item
 * decoration in initView sets spacing for each row type.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel

class RankFragment : LcBaseFragment() {

    /**
     * Read from the fragment arguments that create attaches through withArgs.
     */
    val arg by args<RankFragmentArgs>()

    companion object {
        // type 0 gives RankView_ rows; any other value gives RankCountsView_ rows.
        @JvmStatic
        fun create(ident: String, type: Int = 0) = RankFragment().withArgs(RankFragmentArgs(ident, type))
        private const val TAG = "RankFragment"
    }

    /**
     * Scoped to the host activity's ViewModelStore, so every fragment in that activity shares this
     * instance and its categoryName.
     */
    private val activityViewModel: RecipeCategoryViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(RecipeCategoryViewModel::class.java)
    }
    private val viewModel: RankViewModel by fragmentViewModel(keyFactory = { arg.ident })


    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // Passes the change to the view model as well as to the base class.
        viewModel.onDarkModeChanged(isDarkMode)
    }


    override fun epoxyController(): EpoxyController {

        // Runs on every state emission and rebuilds the whole model list from state.
        return simpleController(viewModel) { state ->

            if (!checkListStatus(
                    this,
                    state.list,
                    state.request,
                )
            ) {
                return@simpleController
            }

            state.list.forEach { feed ->
                if (arg.type == 0) {

                    RankView_().apply {
                        id("${viewModel.ident}_${feed.recipeId}")
                        setModel(feed)
                        setClickListener(
                            recyclerView.createOnClickListener {
                                TrackUtil.trackShowVideo(feed.recipeId, feed.title, "ranking", feed.apiRecipe.watchType)
                                // The whole current list is mapped, not just the tapped item, to
                                // match isList = true. A sticky event stays available to
                                // subscribers that register later, so it is posted before the
                                // activity starts.
                                EventBus.getDefault().postSticky(VideoEvent(state.list.map {
                                    RecipeVideoModel.fromApiRecipe(it.apiRecipe)
                                }))
                                startActivity(
                                    RecipeVideoActivity.newIntentWithArgs(
                                        requireContext(),
                                        VideoArgs(feed.recipeId, isList = true)
                                    )
                                )
                            }
                        )
                        addTo(this@simpleController)
                    }


                } else {
                    RankCountsView_().apply {
                        id("rank2${viewModel.ident}_${feed.recipeId}")
                        setModel(feed)
                        setClickListener(
                            recyclerView.createOnClickListener {
                                TrackUtil.trackShowVideo(feed.recipeId, feed.title, "ranking", feed.apiRecipe.watchType)
                                EventBus.getDefault().postSticky(VideoEvent(state.list.map {
                                    RecipeVideoModel.fromApiRecipe(it.apiRecipe)
                                }))
                                startActivity(
                                    RecipeVideoActivity.newIntentWithArgs(
                                        requireContext(),
                                        VideoArgs(feed.recipeId, isList = true)
                                    )
                                )
                            }
                        )
                        addTo(this@simpleController)
                    }

                }
            }

            // The load-more footer is shown only while the cursor is neither null nor empty.
            // Pair(0, "") stands in until loadingState has a value.
            addInvisibleLoadMoreView(this, !state.cursor.isNullOrEmpty(), viewModel.loadingState.value ?: Pair(0, ""), state.list.size, "")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.adapter.let {
            // The smart cast to EpoxyControllerAdapter is what gives access to copyOfModels below.
            // With any other adapter, no decoration is added.
            if (it is EpoxyControllerAdapter) {

                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        if (position == RecyclerView.NO_POSITION) return
                        // Read on each offset pass, so the adapter position indexes the same model
                        // list that is currently shown.
                        val models = it.copyOfModels
                        if (models.isEmpty()) return
                        val model = models[position]
                        val itemCount = parent.layoutManager?.itemCount ?: 0
                        if (itemCount == 0) return
                        // RankView_ rows get a 20dp left inset. Every row gets a 15dp bottom gap,
                        // and only position 0 gets a 20dp top gap.
                        if (model is RankView_) {
                            outRect.left = DimensionUtil.dpToPxInt(20)
                            outRect.bottom = DimensionUtil.dpToPxInt(15)
                            if (position == 0) {
                                outRect.top = DimensionUtil.dpToPxInt(20)
                            } else {
                                outRect.top = 0
                            }

                            return
                        }

                        if (model is RankCountsView_) {
                            // RankCountsView_ rows are inset 24dp on both sides. Any other model,
                            // such as the load-more view, gets no offsets.
                            outRect.left = DimensionUtil.dpToPxInt(24)
                            outRect.right = DimensionUtil.dpToPxInt(24)
                            outRect.bottom = DimensionUtil.dpToPxInt(15)
                            if (position == 0) {
                                outRect.top = DimensionUtil.dpToPxInt(20)
                            } else {
                                outRect.top = 0
                            }

                            return
                        }
                    }
                })

            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Enables pull-to-refresh, which calls onRefresh.
        swipeRefreshLayout.isEnabled = true
        initLoadingState(viewModel.loadingState)
        activityViewModel.categoryName.observe(viewLifecycleOwner) {
            // "-1" is skipped, so the current ident and list are left unchanged.
            if (it == "-1") {
                return@observe
            }
            viewModel.ident = it
            // Scrolling to the top before fetching means the new category's list is not shown at
            // the old scroll offset.
            recyclerView.scrollToPosition(0)
            onRefresh()
        }
        // Loads once at start, regardless of whether categoryName has emitted.
        onRefresh()
    }

    override fun onRefresh() {
        // Used by both pull-to-refresh and category changes.
        viewModel.fetchFeeds(true)
    }
}
