/*
 * Shows the user's collected albums as a two-column grid, built by an Epoxy controller from the
 * state in CollectAlbumSelectViewModel. initView installs the grid layout manager and a span rule,
 * then initData subscribes to refresh, tab-selection and tab-reselect events and starts the first
 * load through onRefresh. On each build, checkStatus decides whether an empty, failure or loading
 * placeholder replaces the album cards. Tapping a card or the empty view's button starts
 * CollectAlbumActivity with a CollectAlbumArg, in "detail" or "add" mode.
 */
package com.selrolix.dalsaren.ui.main.album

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
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.clickWithLoginCheck
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.setInsets
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumModel
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumSelectViewModel
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateProfileCollectAlbumEvent
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.util.LCLogger

class CollectAlbumFragment : LanfanBaseFragment() {

    /**
     * Taken from the activity's ViewModelStore, so each fragment of the same activity that asks
     * this way gets the same HomeViewModel instance.
     */
    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(
            HomeViewModel::class.java
        )
    }

    private val collectAlbumSelectViewModel: CollectAlbumSelectViewModel by fragmentViewModel()

    /**
     * Created on first access, which is the assignment in initView; two spans make two cards per
     * row.
     */
    private val layoutManager: GridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(
            context, 2
        )
    }

    /**
     * Reached from the empty view's button and from home tab selection 1.
     */
    private fun openAddAlbum() {
        val arg = CollectAlbumArg(
            action = "add",
            from = "collect_tab"
        )
        val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
        putArg(intent, arg)
        startActivity(intent)
    }


    /**
     * Only the detail arg carries the album's id and title, which the target screen receives
     * through putArg.
     */
    private fun openAlbumDetail(collectAlbumItem: CollectAlbumModel) {
        val arg = CollectAlbumArg(
            action = "detail",
            albumId = collectAlbumItem.id,
            albumName = collectAlbumItem.title,
            from = "collect_tab"
        )
        val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
        putArg(intent, arg)
        startActivity(intent)
    }

    /**
     * Returns true only when there are items; otherwise it adds a placeholder for the request
     * state and returns false, so the caller skips the card loop. Loading adds no model and only
     * shows the refresh indicator, and any other Async state adds nothing.
     */
    override fun EpoxyController.checkStatus(
        itemList: List<Any?>,
        request: Async<Any?>
    ): Boolean {
        if (itemList.isEmpty()) {
            when (request) {
                is Success -> {
                    add(EmptyView_().apply {
                        // itemList is empty in this branch, so the id always ends in 0.
                        id("emptyView${itemList.size}")
                        verticalBias(0.5f)
                        text("还没有收藏夹")
                        buttonText("新建收藏夹")
                        onClickButtonListener { _ ->
                            openAddAlbum()
                        }
                    })
                }
                is Loading -> showRefreshing(true)
                is Fail -> {
                    add(
                        LoadFailView_().apply {
                            id("loadFailView${itemList.size}")
                            // The title text is set on each bind, not once when the model is
                            // created.
                            onBind { _, view, _ ->
                                view.textView.text =
                                    getString(R.string.recipe_detail_recommend_loadfail_title)
                            }
                            // Retrying calls loadData on the base fragment.
                            retryListener {
                               loadData()
                            }
                        }
                    )
                    LCLogger.error("CollectAlbumFragment", "loading fail: ${request.error}")
                }

            }
            return false
        }
        return true
    }

    override fun epoxyController(): EpoxyController {
        // A false result from checkStatus ends the build, leaving only the placeholder it added.
        return commonEpoxyController(collectAlbumSelectViewModel) { state ->
            if (!checkStatus(state.feeds, state.request)) {
                return@commonEpoxyController
            }
            state.feeds.forEach { album ->
                add(
                    CollectAlbumView_().apply {
                        // The album id is the Epoxy model id, so the models in one build need
                        // distinct album ids.
                        id(album.id)
                        model(album)
                        // The click is wrapped so the album opens only through
                        // clickWithLoginCheck.
                        onClickListener(recyclerView.clickWithLoginCheck {
                            openAlbumDetail(album)
                        })
                    }
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.instance.forEventType(UpdateHomeCollectAlbumsEvent::class.java)
            .observe(this) {
                // This refresh is posted 200 ms later on the main handler, unlike the immediate
                // refresh for UpdateProfileCollectAlbumEvent further down.
                mainHandler.postDelayed({
                    onRefresh()
                }, 200)
            }


        homeViewModel.tabSelection.observe(this, Observer<Int> { value ->
            if (value == null) {
                return@Observer
            }

            // Only tab value 1 opens the add-album screen; null and all other values are ignored.
            if (value != 1) {
                return@Observer
            }

            withState(collectAlbumSelectViewModel) {
                openAddAlbum()
            }
        })

        RxBus.getInstance()
            .toObservable(OnHomeTabReSelectEvent::class.java).subscribe(this,
                object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                    override fun onEvent(value: OnHomeTabReSelectEvent) {
                        // Reselecting home tab index 4 jumps to the top with no animation.
                        if (value.index == 4) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                })

        initLoadingState(collectAlbumSelectViewModel.loadingState)

        // Runs after every model build, so each state change scrolls the list smoothly back to the
        // first item.
        epoxyController.addModelBuildListener {
            recyclerView.smoothScrollToPosition(0)
        }

        EventBus.instance.forEventType(UpdateProfileCollectAlbumEvent::class.java)
            .observe(this) {
                onRefresh()
            }

        // Initial load, made after all listeners are registered.
        onRefresh()

    }

    override fun initView(mainView: View) {
        super.initView(mainView)

        // This must come before the lookup setup, which reads the layout manager back and throws
        // if it is not a GridLayoutManager.
        recyclerView.layoutManager = layoutManager

        epoxyController.let {
            // The span rule is installed only for BaseEpoxyController; the adapter must be an
            // EpoxyControllerAdapter, or IllegalAccessException is thrown.
            if (it is BaseEpoxyController) {
                val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")

                val manager = recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")

                // Album cards take one column; every other model spans the whole row.
                it.setLookup(object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(i: Int): Int {
                        val models = adapter.currentModels
                        // With no models, every position gets the full span count.
                        if (models.isEmpty()) return manager.spanCount
                        // With spanCount 2, a CollectAlbumView_ gets span 1 so two cards share a
                        // row, while an EmptyView_ or LoadFailView_ gets span 2 and fills the
                        // whole row.
                        return if (models[i] is CollectAlbumView_) 1 else layoutManager.spanCount
                    }
                })
            }
        }
        // Each inset is given in dp and converted to pixels by DimensionUtil.dp.
        recyclerView.setInsets(
            DimensionUtil.dp(14),
            DimensionUtil.dp(33),
            DimensionUtil.dp(24),
            DimensionUtil.dp(24),
            DimensionUtil.dp(10),
            DimensionUtil.dp(12)
        )
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // After the base class handles the change, the view model is told to update its dark mode.
        collectAlbumSelectViewModel.updateDarkMode()
    }

    override fun onRefresh() {
        // Both the event listeners and the initial load come here to ask the view model for data
        // through fire().
        collectAlbumSelectViewModel.fire()
    }
}
