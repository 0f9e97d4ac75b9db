/*
 * Shows the user's collected recipes as a list, with a row of collect albums above it when any
 * albums exist. Two view models feed one Epoxy controller. One holds the collected items, the
 * cursor and pagination, and the other holds the albums and their request. Showing the fragment, a
 * type-2 profile data event or an album change event restarts loading. A model-build listener then
 * scrolls to the top once the album request has succeeded.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.mvrx.fragmentViewModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.selrolix.dalsaren.common.dpToPx
import com.selrolix.dalsaren.common.isAtTop
import com.selrolix.dalsaren.common.putParcelableBaseArgs
import com.selrolix.dalsaren.common.setItemOffsets
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumSelectState
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumSelectViewModel
import com.selrolix.dalsaren.ui.collectalbum.UpdateProfileCollectAlbumEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class CollectFragment : LanfanBaseFragment() {
    /**
     * Set to true only when the album request succeeds, and reset by refreshData. It gates the
     * pending scroll in the model-build listener.
     */
    private var isLoadingAlbumComplete = false
    private val viewModel: CollectViewModel by fragmentViewModel()
    private val albumViewModel: CollectAlbumSelectViewModel by fragmentViewModel()

    // -1: no scroll pending after the next model build
    private var pendingScrollPosition = -1

    companion object

    override fun getLayoutId(): Int = R.layout.fragment_collect

    /**
     * Reloads only the albums and arms a scroll to position 0. Resetting the flag stops that
     * scroll from firing on a build made before the new album result arrives.
     */
    fun refreshData() {
        pendingScrollPosition = 0
        isLoadingAlbumComplete = false
        albumViewModel.fire()
    }

    /**
     * Also called directly from initData and from the profile data event, so each of those reloads
     * both the albums and the collected items.
     */
    override fun onFragmentShown() {
        refreshData()
        viewModel.fetchCollects(true)
    }

    override fun onFragmentHidden() {
        viewModel.fetchCollects(false)
    }

    override fun epoxyController() = commonEpoxyController(viewModel, albumViewModel) { state, albumState ->
        if (!shouldBuildModels(state.feeds, state.request)) {
            return@commonEpoxyController
        }
        if (albumState.feeds.isNotEmpty()) {
            // The id carries the album count, so a change in the number of albums gives the row a
            // new id instead of reusing the old model.
            CollectAlbumViewModel_()
                .id("collectAlbumView-${albumState.feeds.size}")
                .apply {
                    setOnClickItemListener {
                        val arg = CollectAlbumArg(
                            fromPage = "detail", albumId = it.id, albumName = it.title
                        )
                        val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
                        intent.putParcelableBaseArgs(arg)
                        startActivity(intent)
                    }
                    setData(albumState.feeds)
                }.addTo(this)
        }
        for (item in state.feeds) {
            CollectView_()
                .id(item.id)
                .item(item)
                .onClick {
                    // The whole current list, not only the tapped item, is converted with autoPlay
                    // on. It is posted before the activity starts, so the video page gets the list
                    // together with the item id and cursor.
                    launch {
                        val dataList = state.feeds.map {
                            RecipeVideoModel.fromApiRecipe(it.apiRecipe)
                                .copy(autoPlay = true)
                        }
                        RxBus.getInstance().post(VideoEvent(dataList))
                        startActivity(
                            RecipeVideoActivity.createIntent(
                                requireContext(),
                                VideoArgs(
                                    item.id,
                                    needResumePlay = true,
                                    seekFrom = "page_collect",
                                    cursor = state.cursor
                                )
                            )
                        )
                    }
                    // Runs as soon as the item is clicked, outside the launched block, so tracking
                    // does not wait for the list conversion.
                    TrackUtil.trackCollectUpdate(item.id, item.title, "updateCollect")
                }.addTo(this)
        }
        // The has-more flag is true only for a non-empty cursor, so a null cursor and "" both give
        // false.
        addFooter(state.cursor?.let {it.isNotEmpty()}?:false, viewModel.pagination.value, state.feeds.size)
    }

    override fun initView(view: View) {
        super.initView(view)

        recyclerView.run {
            // Offsets depend on model type and adapter position. A model that matches neither case
            // keeps the offset it was given.
            setItemOffsets { pos, model, offset ->
                when {
                    model is CollectAlbumViewModel_ && pos == 0 -> {
                        offset.top = 12.dpToPx()
                        offset.bottom = 12.dpToPx()
                        offset.left = 0
                        offset.right = 0
                    }
                    model is CollectView_ -> {
                        offset.left = 24.dpToPx()
                        offset.right = 24.dpToPx()
                        // An item at position 0 means no album row was built, so that first item
                        // takes the same 12dp top gap the album row would have had.
                        if (pos == 0) {
                            offset.top = 12.dpToPx()
                        } else {
                            offset.top = 10.dpToPx()
                        }
                        offset.bottom = 0
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setupPagination(viewModel.pagination)

        RxBus.getInstance().register(OnHomeTabReSelectEvent::class.java).subscribe(this@CollectFragment) {
            // Only reselecting tab index 3 scrolls this list to the top.
            if (it.tabIndex == 3) {
                recyclerView.scrollToPosition(0)
            }
        }

        // 收藏夹变动后重新加载收藏夹
        EventBus.Bus.subscribe(EventBus.getDefault().toObservable(UpdateProfileCollectAlbumEvent::class.java), this) {
            // Reloads the albums and re-arms the top scroll, but leaves the collected items
            // unchanged.
            refreshData()
        }
        // A failed collect request only hides the loading indicator.
        viewModel.subscribeAsync(this, CollectState::request, onFail = {
            showLoading(false)
        })
        albumViewModel.asyncSubscribe(this, CollectAlbumSelectState::request, onSuccess = {
            isLoadingAlbumComplete = true
        })

        RxBus.getInstance().register(UpdateProfileDataEvent::class.java).subscribe(this) {
            if (it.type != 2) {
                return@subscribe
            }
            onFragmentShown()
        }

        // Runs after every model build. The scroll needs both a pending position and a successful
        // album load, and resetting to -1 keeps later builds from jumping again. isTop is only
        // logged.
        kotlinEpoxyController.addModelBuildListener {
            val isTop = recyclerView.isAtTop()
            LCLogger.d("CollectFragment", "isTop = $isTop, isLoadingAlbumComplete = $isLoadingAlbumComplete")
            if (pendingScrollPosition != -1 && isLoadingAlbumComplete) {
                recyclerView.scrollToPosition(pendingScrollPosition)
                pendingScrollPosition = -1
            }
        }

        // Starts the first load only after every subscription above is registered, so the album
        // success flag and the failure handler see its results.
        onFragmentShown()
    }
}
