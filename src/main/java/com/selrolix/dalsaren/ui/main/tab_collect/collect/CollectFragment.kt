/*
 * Shows the user's collected recipes in a three-column Epoxy grid driven by CollectViewModel,
 * while the sort order comes from the activity-scoped HomeViewModel. initData registers observers
 * and event subscriptions and then starts the first load. onRefresh and loadMore both call
 * fetchCollects and differ only in the boolean first argument. epoxyController turns each state
 * into models, and checkStatus swaps the grid for a spinner, empty view or retry view when there
 * are no feeds. Tapping a cell posts every loaded item as a VideoEvent before opening the video
 * activity.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.EventBus.Bus.addTo
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.applySpacing
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.safeClick
import com.selrolix.dalsaren.common.withEpoch
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.NewRecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil

class CollectFragment: LanfanBaseFragment() {

    companion object {
        const val TAG = "CollectFragment"
    }

    private val viewModel: CollectViewModel by fragmentViewModel()

    // HomeViewModel shared with the hosting activity
    private val activityViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }

    /**
     * Its span count of 3 is read by initView and by the span lookup, while the RecyclerView
     * receives its own GridLayoutManager built with the same count.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) { GridLayoutManager(requireContext(), 3) }



    /**
     * Returns true only when feeds has items, so the caller goes on to draw the grid. With no
     * feeds it adds at most one placeholder and returns false: a refresh indicator while Loading,
     * an empty view on Success, a retry view on Fail, and nothing for any other request state.
     */
    override fun EpoxyController.checkStatus(
        feeds: List<*>,
        request: Async<*>
    ): Boolean {
        if (feeds.isEmpty()) {
            if (request is Loading) {
                showRefreshing(true)
            } else if (request is Success<*>) {
                EmptyView_()
                    .verticalBias(0.5f)
                    .id("emptyView" + feeds.size)
                    .text("暂无收藏")
                    .addTo(this)
            } else if (request is Fail<*>) {
                LoadFailView_()
                    .id("loadFailView" + feeds.size)
                    .onBind { _, view, _ ->
                        view.textView.text = getString(R.string.load_failed_please_retry)
                    }
                    .apply {
                        retryListener { retryWhenLoadFail() }
                    }
                    .addTo(this)
            }
            return false
        }
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Only an action value of 0 opens the edit dialog; every other value is ignored here.
        activityViewModel.collectAction().observe(this) { action ->
            if (action == 0) {
                CollectEditDialogFragment().show(childFragmentManager, "")
            }
        }
        // Each emission of checked ids opens CollectAlbumActivity in "select" mode for those ids,
        // with the argument attached through withEpoch.
        viewModel.checkedIds.observe(this) { ids ->
            val collectArg =
                CollectAlbumArg(action = "select", targetIds = ids, pvSource = CollectFragment.TAG)
            val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
            intent.withEpoch(collectArg)
            startActivity(intent)
        }


        this.initLoadingState(viewModel.loadingState())
        RxBus.getDefault().ofType(
            OnHomeTabReSelectEvent::class.java
        ).subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
            override fun onEvent(event: OnHomeTabReSelectEvent) {
                // tab index 3 is the collect tab
                if (event.tabIndex() == 3) {
                    recyclerView.quickScrollTo(0)
                }
            }
        })
        // Only failures are handled here, by stopping the refresh indicator; loading and success
        // reach the screen through the Epoxy render.
        viewModel.onEach(this, CollectState::request, onFail = {
            showRefreshing(false)
        })
        // The subscription is bound to this fragment by addTo. markDirty runs before onRefresh, so
        // the view model is flagged before the new fetch starts.
        EventBus.get().toObservable(UpdateCollectEvent::class.java)
            .addTo(this, onEvent = {
                viewModel.markDirty(true)
                onRefresh()
            })
        // Runs after the observers above are registered, so the first state changes of this load
        // are seen.
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), gridLayoutManager.spanCount)
        recyclerView.applySpacing(
            14.dp,
            23.dp,
            24.dp,
            24.dp,
            10.dp,
            12.dp
        )
        (epoxyController as? BaseEpoxyController)?.let { baseEpoxyController ->
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // A cell holding a CollectView_ takes one of the 3 columns, and every other model
            // takes the full row, which is also the case when the list is empty. For example, 7
            // collects lay out as rows of 3, 3 and 1, and the trailing load-more view fills a row
            // of its own.
            baseEpoxyController.lookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.Www()
                    return if (models.isEmpty()) {
                        layoutManager.spanCount
                    } else {
                        if (models[position] is CollectView_) {
                            1
                        } else {
                            gridLayoutManager.spanCount
                        }
                    }
                }
            }
        }
    }


    /**
     * Passes false where onRefresh passes true. Both read the current sort type at call time, so a
     * changed sort applies on the next fetch.
     */
    override fun loadMore() {
        viewModel.fetchCollects(false, sortType = activityViewModel.sortType())
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        // Lets the view model update its state for the new theme, which then drives a fresh
        // render.
        viewModel.updateDarkMode()
    }

    override fun onRefresh() {
        viewModel.fetchCollects(true, sortType = activityViewModel.sortType())
    }

    override fun epoxyController(): BaseEpoxyController {
        return commonEpoxyController(viewModel) { state ->
            if (!checkStatus(state.feeds, state.request)) return@commonEpoxyController
            state.feeds.forEach { item ->
                CollectView_()
                    .id(item.id)
                    .item(item)
                    .clickListener(recyclerView.safeClick {
                        // Posting the VideoEvent inside the coroutine before startActivity makes
                        // sure the list is sent before the video activity is created. Every loaded
                        // feed is mapped with showTitle set to true, and the tapped id picks the
                        // starting item.
                        launch {
                            val feedVideos =
                                state.feeds.map { RecipeVideoModel.from(it.apiRecipe).copy(showTitle = true) }
                            EventBus.get().post(
                                VideoEvent(
                                    feedVideos
                                )
                            )
                            val intent = NewRecipeVideoActivity.newIntent(
                                requireContext(),
                                VideoArgs(
                                    selectRecipeId = item.id,
                                    purePlayMode = true,
                                    cursor = state.cursor,
                                    pvSource = "page_collect"
                                )
                            )
                            startActivity(intent)
                        }
                        // Tracking runs right away at the click and does not wait for the
                        // coroutine.
                        TrackUtil.trackRecipeClick(
                            item.id,
                            item.name,
                            "page_collect",
                            item.apiRecipe.watchType
                        )
                    })
                    .addTo(this)
            }
            // Loading more is offered only when the cursor is non-null and non-empty; a null
            // cursor compares as false.
            addInvisibleLoadMoreView(
                this, state.cursor?.isNotEmpty() == true,
                viewModel.loadingState().value, state.feeds.size
            )
        }
    }

    override fun getLayoutRes() = R.layout.fragment_collect
}
