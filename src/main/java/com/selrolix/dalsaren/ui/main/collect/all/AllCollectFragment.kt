/*
 * Shows the user's saved recipes as a three-column Epoxy grid, backed by CollectViewModel, with an
 * edit mode for picking several recipes at once. initData registers observers and then calls
 * onRefresh. onRefresh and loadMore fetch pages using the filter held by the activity-scoped
 * HomeViewModel, and epoxyController rebuilds the cards from each CollectState. Tapping a card
 * opens the video player, while the multi-check control toggles the item's checked flag. The
 * checked count, published through LiveData, sets whether the bottom-bar buttons are enabled,
 * their colors, and the parent tab's title. openEdit and hideEdit switch the view model's tide
 * mode, turn pull-to-refresh off and on, and animate the bottom bar in and out.
 */
package com.selrolix.dalsaren.ui.main.collect.all

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ktx.ui.createOnLongClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.dpToPx
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.main.collect.CollectTabAnimatorUseCase
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem
import com.selrolix.dalsaren.ui.main.collect.basic.CollectState
import com.selrolix.dalsaren.ui.main.collect.basic.CollectViewModel
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.ui.main.collect.listener.ICollectMiddleware
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackgroundWithRadius
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.draberia.dalsaren.common.core.serialDispatcher

class AllCollectFragment : LcBaseFragment(R.layout.fragment_item_collect),
    ICollectMiddleware {
    private val viewModel: CollectViewModel by fragmentViewModel()
    /**
     * Scoped to the activity's viewModelStore, so it is the same HomeViewModel the activity
     * shares; its selectedFilter() is passed into every fetch.
     */
    private val activityViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }
    private val flCollect: FrameLayout by bindView(R.id.fl_collect)
    private val cancelToView: LCTextView by bindView(R.id.cancel_to)
    private val addToAlbum: TextView by bindView(R.id.add_to_album)
    /**
     * Lazy, so it is created on first show, hide or cancel; the callback moves flCollect's bottom
     * margin by the animated offset.
     */
    private val tabAnimator by lazy {
        CollectTabAnimatorUseCase { useCase, offset -> useCase.setLayoutBottomMargin(flCollect, offset) }
    }
    /**
     * Null when the parent is not a TabCollectFragment, so every tab call below uses ?. and is
     * skipped in that case.
     */
    private val tabFragment get() = parentFragment as? TabCollectFragment

    private var viewGridLayoutManager: GridLayoutManager? = null
    /**
     * Creates a 3-span manager on first access and caches it; onDestroyView clears the cache so a
     * recreated view gets a fresh manager.
     */
    internal val gridLayoutManager: GridLayoutManager
        get() = viewGridLayoutManager
            ?: GridLayoutManager(requireContext(), 3).also { viewGridLayoutManager = it }

    override fun getStatusEmptyText() = "暂无收藏"
    private fun deleteChecked() {
        withState(viewModel) { state ->
            showDeleteConfirm(state)
        }
    }

    private fun showDeleteConfirm(state: CollectState) {
        // A null count is treated as 0, and no dialog is shown when nothing is selected.
        val checkedCount = viewModel.checkedCountLiveData.value ?: 0
        if (checkedCount <= 0) {
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle("确认要取消收藏这${viewModel.checkedCountLiveData.value.toString()}个菜谱吗")
            .setMessage("取消收藏后将无法找回")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // Deletion starts only after the user confirms; the deleteProgressLiveData
                // observer then closes edit mode.
                viewModel.deleteCollectCheckedItems()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Returns the bar to its idle state: both buttons disabled and the unselected text colors
     * applied.
     */
    private fun defaultBottomBar() {
        cancelToView.isEnabled = false
        addToAlbum.isEnabled = false
        updateTab(false)
    }

    /**
     * Each card gets its own listener; the click runs on the serial IO dispatcher and then hops to
     * the main thread to start the activity.
     */
    private fun feedItemClick(state: CollectState, item: CollectItem) =
        recyclerView.createOnClickListener {
            launchSerialIO(serialDispatcher()) {
                // The whole feed is posted as a sticky event, with every recipe marked collected,
                // before the player starts, so the player can find the list when it subscribes and
                // page through it.
                EventBus.instance.postSticky(
                    VideoEvent(
                        state.feeds.map { RecipeVideoModel.fromApiRecipe(it.apiRecipe).copy(isCollected = true) }
                    )
                )
                TrackUtil.trackShowVideo(item.id, item.name, "page_collect", item.apiRecipe.watchType)
                toMain {
                    // The cursor is passed so the player can keep loading pages beyond the ones
                    // already fetched.
                    startActivity(
                        RecipeVideoActivity.newIntentWithArgs(
                            requireContext(),
                            VideoArgs(
                                recipeId = item.id,
                                isList = true,
                                cursor = state.cursor,
                                from = "page_collect"
                            )
                        )
                    )
                }
            }
        }

    override fun loadMore() {
        // false means append the next page; onRefresh passes true to reload from the start, and
        // both use the current filter.
        viewModel.fetchCollects(false, activityViewModel.selectedFilter())
    }

    override fun onRefresh() {
        viewModel.fetchCollects(true, activityViewModel.selectedFilter())
    }

    private fun observerLiveData() {
        LiveEventBus.get<Any>("KEY_COLLECT_UPDATE")
            .observe(this, Observer {
                onRefresh()
            })
        EventBus.instance.createBus(AddCheckedToAlbumEvent::class.java).subscribe(this) {
            tabFragment?.hideTabEdit()
        }
        RxBus.get().toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this) {
                // Only a reselect event for tab position 3 scrolls this grid back to the top.
                if (it.position == 3) {
                    recyclerView.scrollToPosition(0)
                }
            }
        viewModel.checkedCountLiveData.observe(this) { count ->
            if (count > 0) {
                cancelToView.isEnabled = true
                addToAlbum.isEnabled = true
                tabFragment?.updateTitle("已选${count}个")
                updateTab(true)
            } else {
                defaultBottomBar()
                tabFragment?.updateTitle(this@AllCollectFragment.getString(R.string.collect))
            }
        }
        // Every emission of selected ids opens the album screen in select mode with those ids.
        viewModel.checkedItemIdsLiveData.observe(this) { ids ->
            val arg = CollectAlbumArg(
                type = "select",
                selectedRecipeIds = ids,
                from = "all_collections",
            )
            val intent = try {
                AOSPUtils.argument(Intent(requireContext(), CollectAlbumActivity::class.java), arg)
            } catch (e: IllegalStateException) {
                AOSPUtils.argument(Intent(LCApp.getApp(), CollectAlbumActivity::class.java), arg)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        viewModel.deleteProgressLiveData.observe(this) {
            tabFragment?.hideTabEdit()
        }
    }

    /**
     * true applies the selected text colors to both buttons, and false applies the secondary
     * colors; each call passes a light and a dark variant.
     */
    private fun updateTab(checked: Boolean) {
        if (checked) {
            cancelToView.setDarkAwareTextColor(
                Color.WHITE,
                AOSPUtils.getColor(com.selrolix.common.R.color.deep_primary_blue)
            )
            addToAlbum.setDarkAwareTextColor(
                Color.WHITE,
                AOSPUtils.getColor(com.selrolix.common.R.color.deep_primary_blue)
            )
        } else {
            cancelToView.setDarkAwareTextColor(
                AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor),
                AOSPUtils.getColor(com.selrolix.dalsaren.R.color.title_dark)
            )
            addToAlbum.setDarkAwareTextColor(
                AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor),
                AOSPUtils.getColor(com.selrolix.dalsaren.R.color.title_dark)
            )
        }
    }

    override fun hideEdit() {
        // Does nothing outside tide mode, so repeated calls are harmless.
        if (!viewModel.isTideMode) {
            return
        }
        // Re-enables pull-to-refresh, resets the bar, leaves tide mode and then animates the bar
        // out.
        swipeRefreshLayout.isEnabled = true
        defaultBottomBar()
        viewModel.cancelTideMode()
        tabAnimator.hide()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Observers are registered before the first fetch, so they see the first load's results.
        observerLiveData()
        initLoadingState(viewModel.loadingState)
        // Stops the refresh spinner when the request in CollectState completes.
        viewModel.asyncSubscribe(CollectState::request, onComplete = {
            showRefreshing(false)
        })
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Must run before the lookup below, which casts recyclerView.layoutManager and throws if
        // it is not a GridLayoutManager.
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addGridItemPadding(
            14.dpToPxInt(),
            23.dpToPxInt(),
            24.dpToPxInt(),
            24.dpToPxInt(),
            10.dpToPxInt(),
            12.dpToPxInt()
        )
        (epoxyController as? BaseEpoxyController)?.let { controller ->
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Recipe cards take one column; every other model spans the whole row
            controller.lookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 3 spans, a CollectView_ card returns 1 and fills one cell, while a footer
                // or status model returns 3 and fills the row; an empty model list returns the
                // full span.
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.copyOfModels
                    if (models.isEmpty()) {
                        return manager.spanCount
                    }
                    return if (models[position] is CollectView_) 1 else gridLayoutManager.spanCount
                }
            }
        }
        addToAlbum.clickOnce {
            // With nothing checked, the click shows a toast and returns without adding anything.
            val checkedCount = viewModel.checkedCountLiveData.value ?: 0
            if (checkedCount <= 0) {
                ToastUtil.show("请选择菜谱")
                return@clickOnce
            }
            viewModel.addCheckedToAlbum()
        }
        cancelToView.clickOnce {
            deleteChecked()
        }
    }

    override fun epoxyController(): BaseEpoxyController {
        return simpleController(viewModel) { state ->
            if (!checkStatus(state.feeds, state.request)) {
                return@simpleController
            }
            for (collectItem in state.feeds) {
                add(CollectView_().apply {
                    id(collectItem.id)
                    setItem(collectItem)
                    // The card receives two click handlers: one opens the video player and the
                    // other toggles the checked flag.
                    setOnClickMultiCheckListener(feedItemClick(state, collectItem))
                    onClickMultiCheck(recyclerView.createOnClickListener {
                        // Sends the opposite of the item's current checked flag, so each tap flips
                        // the selection.
                        viewModel.updateCheckState(collectItem.id, !collectItem.isChecked)
                    })
                    onLongClickListener(recyclerView.createOnLongClickListener {
                        // A long press asks the parent tab to enter edit mode, with this item as
                        // the starting selection.
                        tabFragment?.openTabEdit(collectItem.id)
                    })
                })
            }
            // The load-more footer is shown only while the cursor is non-empty, meaning more pages
            // remain.
            addInvisibleLoadMoreViewDefault(
                !state.cursor.isNullOrEmpty(),
                viewModel.loadingState.value,
                state.feeds.size
            )
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Reapplies the rounded backgrounds for the new theme.
        cancelToView.setDarkAwareBackgroundWithRadius(
            AOSPUtils.getColor(com.selrolix.common.R.color.common_divider_gray),
            radius = 17.dpToPx().toFloat()
        )
        addToAlbum.setDarkAwareBackgroundWithRadius(
            AOSPUtils.getColor(com.selrolix.common.R.color.common_divider_gray),
            radius = 17.dpToPx().toFloat()
        )

        // Recomputes the text colors from the current checked count, so the buttons still match
        // the selection after the theme switch.
        val count = viewModel.checkedCountLiveData.value ?: 0
        updateTab(count > 0)
    }

    override fun onDestroyView() {
        // Stops any running bar animation and drops the cached layout manager before the view is
        // torn down.
        tabAnimator.cancelAnimators()
        viewGridLayoutManager = null
        super.onDestroyView()
    }

    override fun openEdit(id: String?) {
        // Does nothing if tide mode is already active.
        if (viewModel.isTideMode) {
            return
        }
        // Pull-to-refresh is turned off while selecting, then tide mode starts with the optional
        // first id and the bar slides in.
        swipeRefreshLayout.isEnabled = false
        viewModel.openTideMode(id)
        tabAnimator.show()
    }

    companion object {
        private const val TAG = "CollectFragment"
    }
}
