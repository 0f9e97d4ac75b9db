/*
 * Shows the user's collected albums as a two-column Epoxy grid, fed by an MvRx view model whose
 * state holds a feeds list and a request Async. The epoxy controller rebuilds on each state change
 * and calls checkStatus, which either lets album cards be added or adds a single loading, empty or
 * failure placeholder in their place. initData wires the event subscriptions and starts the first
 * load through onRefresh, which calls fire on the view model. initView installs the grid and a
 * span lookup so that cards share a row while placeholders span it. Taps open CollectAlbumActivity
 * with a CollectAlbumArg whose action selects detail or creation.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album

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
import com.airbnb.mvrx.withState
import com.bytedance.applog.tracker.Tracker
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.debounceClick
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.setRecyclerPadding
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumModel
import kotlin.LazyThreadSafetyMode

class CollectAlbumFragment : com.selrolix.dalsaren.common.LanfanBaseFragment() {
    companion object {
        const val TAG = "CollectAlbumFragment"
    }

    // View model shared with the host activity
    private val activityViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        // Uses the fragment's default factory but the activity's ViewModelStore, so this is the
        // same HomeViewModel instance the host activity and its other fragments get.
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(HomeViewModel::class.java)
    }

    /**
     * Scoped to this fragment; its feeds and request fields drive every model build.
     */
    private val viewModel: com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumSelectViewModel by fragmentViewModel()

    /**
     * Lazy with no locking, and only touched from view setup and the span lookup.
     */
    private val layoutManager: GridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(context, 2)
    }

    fun intentToAlbum(item: CollectAlbumModel) {
        // The refer value tags the opened screen with this tab as its origin.
        val arg = CollectAlbumArg(action = "detail", id = item.id, title = item.title, refer = "collect_tab")
        val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
        putArg(intent, arg)
        startActivity(intent)
    }

    private fun intentToCreateAlbum() {
        // With no id or title, the "add" action opens the album creation flow instead of a detail
        // page.
        val arg = CollectAlbumArg(action = "add", refer = "collect_tab")
        val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
        putArg(intent, arg)
        startActivity(intent)
    }

    /**
     * Returns true only for a non-empty list, telling the caller to add album cards; an empty list
     * gets one placeholder chosen by status and returns false, e.g. empty feeds with Success adds
     * the empty view.
     */
    override fun EpoxyController.checkStatus(
        data: List<*>,
        status: Async<*>
    ): Boolean {
        // A non-empty list returns true whatever the status, so a failed refresh after a
        // successful one keeps showing the old cards.
        if (data.isEmpty()) {
            when (status) {
                is Loading -> {
                    // An empty list while loading adds no model, only the refresh indicator; any
                    // status other than these three adds nothing.
                    showRefreshing(true)
                }
                is Success -> {
                    val emptyView = EmptyView_().apply {
                        // data.size is always 0 here, so the id is fixed.
                        id("emptyView${data.size}")
                        verticalBias(0.5f)
                        text("还没有收藏夹")
                        buttonText("新建收藏夹")
                        onClickButtonListener { view ->
                            Tracker.onClick(view)
                            intentToCreateAlbum()
                        }
                    }

                    add(emptyView)
                }
                is Fail -> {
                    add(LoadFailView_().apply {
                        id("loadFailView${data.size}")
                        LCLogger.logger.error(TAG, "loading fail: ${status.error}")
                        onBind { _, holder, _ ->
                            holder.textView.text = "${getString(R.string.data_load_fail)}"
                        }
                        // The retry button reloads through the base fragment's retry handling.
                        retryListener { retryWhenLoadFail() }
                    })
                }
            }
            return false
        }
        return true
    }

    override fun epoxyController() = com.draberia.dalsaren.common.core.buildEpoxyController(
        viewModel = viewModel
    ) { state ->
        if (checkStatus(state.feeds, state.request)) {
            // Each album becomes one card keyed by its id; the click is wrapped by debounceClick
            // to limit repeated taps.
            state.feeds.forEach { item ->
                add(CollectAlbumView_().apply {
                    id(item.id)
                    model(item)
                    onClickListener(
                        recyclerView.debounceClick { intentToAlbum(item) }
                    )
                })
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.Bus.subscribe(
            eventQuery = EventBus.events().ofType(UpdateHomeCollectAlbumsEvent::class.java),
            lifecycleOwner = this
        ) {
            // Reloads 200 ms after an album update event; the subscription follows this fragment's
            // lifecycle.
            mainHandler.postDelayed({ onRefresh() }, 200)
        }
        activityViewModel.selectedTab.observe(this) {
            // A selectedTab value of 1 starts album creation; the state passed by withState is not
            // read.
            if (it == 1) {
                withState(viewModel) {
                    intentToCreateAlbum()
                }
            }
        }
        com.draberia.dalsaren.common.RxBus.getDefault()
            .toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : com.draberia.dalsaren.common.RxBus.EventCallback<OnHomeTabReSelectEvent> {
                override fun onEvent(event: OnHomeTabReSelectEvent) {
                    // Reselecting tab index 3 smoothly scrolls the list back to the top.
                    if (event.tabIndex == 3) {
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            })
        initLoadingState(viewModel.loadingState)
        // Every model build jumps to the first position, so each refresh resets the scroll.
        epoxyController.addModelBuildListener {
            recyclerView.scrollToPosition(0)
        }
        // Starts the first load once all observers are registered.
        onRefresh()
    }

    override fun initView(convertView: View) {
        super.initView(convertView)
        recyclerView.layoutManager = layoutManager
        (epoxyController as? BaseEpoxyController)?.let {
            val recyclerView = recyclerView
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val spanSize = recyclerView.layoutManager
                as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Album cards take one span, any other model fills the whole row
            it.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Reads the adapter's current model copy; with no models every position spans
                    // the full row.
                    val models = adapter.copyOfModels
                    return if (models.isEmpty()) {
                        spanSize.spanCount
                    } else {
                        // With spanCount 2, a CollectAlbumView_ takes 1 span so two cards share a
                        // row, while an empty or failure view takes 2.
                        when (models[position]) {
                            is CollectAlbumView_ -> 1
                            else -> layoutManager.spanCount
                        }
                    }
                }
            })
        }
        // Padding values are given in dp and converted to pixels here.
        recyclerView.setRecyclerPadding(
            DimensionUtil.dp(14),
            DimensionUtil.dp(20),
            DimensionUtil.dp(24),
            DimensionUtil.dp(24),
            DimensionUtil.dp(10),
            DimensionUtil.dp(12),
        )
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // Passes the theme change on to the view model as well as the base fragment.
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        // Starts the load; its progress and result show up in the request status that checkStatus
        // reads.
        viewModel.fire()
    }

}
