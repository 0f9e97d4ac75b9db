/*
 * Shows the user's collected recipes in a three-column grid and reacts to app-wide events that
 * reload or scroll it. The epoxy controller builds one cell per feed from CollectViewModel state,
 * or an empty or failure placeholder through checkStatus, followed by an invisible load-more
 * trigger. initData registers every observer and bus subscription before the first fetch. initView
 * installs a span lookup that gives each recipe cell one column and every other model the full
 * row.
 */
package com.selrolix.dalsaren.ui.main.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.createClickListener
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.putArg
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.core.createEpoxyController
import com.selrolix.dalsaren.common.scrollToTop
import com.selrolix.dalsaren.common.setSpacing
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.base.emptyView
import com.selrolix.dalsaren.ui.base.loadFailView
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.TrackUtil

class CollectFragment : LanfanBaseFragment() {

    /**
     * Serves only as the source of the column count (3); the RecyclerView gets its own
     * GridLayoutManager built from that count in initView.
     */
    private val layoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    // HomeViewModel shared with the hosting activity
    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        // Uses the activity's viewModelStore, so this resolves the same HomeViewModel instance the
        // activity holds rather than a fragment-scoped copy.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }

    override fun getLayoutRes() = R.layout.fragment_collect

    private val collectViewModel: CollectViewModel by fragmentViewModel()

    /**
     * Nothing but the placeholder from checkStatus is built while the feed list is empty.
     */
    override fun epoxyController() = createEpoxyController(collectViewModel) { state ->
        if (!checkStatus(state.feeds, state.request)) {
            return@createEpoxyController
        }
        state.feeds.forEach { collect ->
            collectView {
                // Epoxy needs unique ids, so two feeds sharing a recipeId would produce clashing
                // models.
                id(collect.recipeId)
                item(collect)
                onClickListener(
                    recyclerView.createClickListener {
                        launch {
                            // Posts the whole feed, not just the tapped item, as video models
                            // marked collected before the video screen starts, so that screen can
                            // page through the collect list. It uses the state captured when these
                            // models were built.
                            EventBus.default.post(VideoEvent(state.feeds.map {
                                RecipeVideoModel.fromRecipeId(it.recipe)
                                    .copy(isCollected = true)
                            }))
                            // Passing the cursor lets the video screen continue loading from the
                            // page this list stopped at.
                            startActivity(
                                RecipeVideoActivity.start(
                                    requireContext(),
                                    VideoArgs(
                                        videoId = collect.recipeId,
                                        isCollectFeed = true,
                                        enterBy = "page_collect",
                                        cursor = state.cursor
                                    )
                                )
                            )
                        }
                        // Runs outside launch, so the click is tracked at once rather than after
                        // the coroutine's work.
                        TrackUtil.trackVideoClick(
                            collect.recipeId,
                            collect.id,
                            "collect",
                            collect.recipe.watchType
                        )
                    }
                )
            }
        }

        // The load-more trigger is active only while the cursor is neither null nor empty; a null
        // or "" cursor means no further page is requested.
        addInvisibleLoadMoreView(
            this,
            !state.cursor.isNullOrEmpty(),
            collectViewModel.loadState().pages,
            state.feeds.size
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only the value 0 opens the edit dialog; null or any other value is ignored.
        homeViewModel.editClickLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                if (integer == 0) {
                    CollectEditDialogFragment().show(childFragmentManager, "")
                }
            }
        })

        // Subscribed without handling the event
        EventBus.observe<AddCheckedToAlbumEvent>(this) {
        }

        // Each emission opens CollectAlbumActivity in "select" mode, with the emitted list passed
        // as recipeIds.
        collectViewModel.albumNamesLiveData.observe(this, object : Observer<List<String>> {
            override fun onChanged(t: List<String>?) {
                val arg = CollectAlbumArg(type = "select", recipeIds = t, from = "CollectFragment")
                val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
                intent.putArg(arg)
                startActivity(intent)
            }

        })

        // Hands the view model's load state to the base fragment's loading handling.
        initLoadingState(collectViewModel.loadState())

        RxBus.instance.toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                override fun onEvent(t: OnHomeTabReSelectEvent) {
                    // Only a reselect of tab index 4 jumps to the top; other tabs are ignored.
                    if (t.tabIndex == 4) {
                        recyclerView.scrollToPosition(0)
                    }
                }

            })

        // The trailing lambda is the success callback for request, so the refresh indicator is
        // cleared once a fetch succeeds.
        collectViewModel.asyncSubscribe(
            this,
            CollectState::request
        ) {
            showRefreshing(false)
        }

        RxBus.instance.toObservable(UpdateProfileDataEvent::class.java)
            .subscribe(
                this,
                object : RxBus.EventCallback<UpdateProfileDataEvent> {
                    override fun onEvent(t: UpdateProfileDataEvent) {
                        // Profile updates for any index other than 2 do not reload this list.
                        if (t.index != 2) {
                            return
                        }
                        onRefresh()
                    }
                }
            )

        // Flags a selection change with true before reloading from the first page.
        EventBus.observe<UpdateCollectEvent>(this) {
            collectViewModel.onSelectionChanged(true)
            onRefresh()
        }

        // After each model build, a non-empty list with the clear flag set scrolls to the top,
        // while builds without that flag keep the scroll position.
        epoxyController.addModelBuildListener {
            withState(collectViewModel) {
                if (it.feeds.isNotEmpty() && it.clear) {
                    recyclerView.scrollToTop()
                }
            }
        }

        // The first fetch runs last, so every observer above is already registered when results
        // arrive.
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), layoutManager.spanCount)
        recyclerView.setSpacing(
            startSpacing = 14.dp,
            topSpacing = 23.dp,
            endSpacing = 24.dp,
            bottomSpacing = 24.dp,
            horizontalSpacing = 10.dp,
            verticalSpacing = 12.dp
        )

        // Copied to a local val so the smart cast to BaseEpoxyController holds.
        val epoxyController = epoxyController
        if (epoxyController is BaseEpoxyController) {
            val adapter = recyclerView.adapter
            if (adapter !is EpoxyControllerAdapter) {
                // Precondition: the base fragment must have set an EpoxyControllerAdapter and the
                // grid manager above; otherwise view creation fails here.
                throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            }

            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is GridLayoutManager) {
                throw IllegalAccessException("layoutManager is not GridLayoutManager")
            }
            epoxyController.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.currentModels
                    // With no models yet, any position spans the full row.
                    if (models.isEmpty()) {
                        return layoutManager.spanCount
                    }
                    // Recipe cells take 1 of 3 columns, so three feeds fill a row; placeholders
                    // and the load-more view take all 3.
                    return if (models[position] is CollectView_) {
                        1
                    } else {
                        this@CollectFragment.layoutManager.spanCount
                    }
                }
            })
        }
    }

    override fun loadMore() {
        // false asks for the next page, while onRefresh passes true to reload from the start.
        collectViewModel.fetchCollects(false)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Lets the view model rebuild its state so the items pick up the new theme.
        collectViewModel.refreshDarkMode()
    }

    override fun onRefresh() {
        collectViewModel.fetchCollects(true)
    }

    /**
     * Returns true only for a non-empty list. An empty list always returns false after adding at
     * most one placeholder: Loading shows the refresh indicator, Success an empty view, Fail a
     * retryable failure view, and any other state adds nothing.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        if (list.isEmpty()) {
            if (request is Loading) {
                showRefreshing(true)
            } else if (request is Success) {
                emptyView {
                    // The list is always empty here, so this id always ends in 0.
                    id("emptyView${list.size}")
                    verticalBias(0.5f)
                    text("暂无收藏")
                }
            } else if (request is Fail) {
                loadFailView {
                    id("loadFailView${list.size}")
                    onBind { model, view, position ->
                        view.textView.text = getString(R.string.no_internet_tip)
                    }
                    retryListener {
                        // Retry delegates to the base fragment's retry for the failed request.
                        retry()
                    }
                }
            }
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
