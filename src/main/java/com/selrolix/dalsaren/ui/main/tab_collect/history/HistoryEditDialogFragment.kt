/*
 * Shows a history list inside a dialog as a three-column grid of checkable items, where the user
 * can select all, delete, or add the checked items to an album. Data flows from the view model's
 * paged list into loadHistory and then into CollectState, and epoxyController renders the feeds as
 * one edit model per item. Each checkbox change goes back through updateCheckState. The
 * checkedCount LiveData drives the toolbar's select-all label and whether the delete button is
 * enabled, and each checkedIds emission opens the album screen. initView sets up the grid, its
 * span lookup and the toolbar, while initData wires the observers and event subscriptions.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.history

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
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
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setRoundedCorners
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AsyncPagedListEpoxyController
import com.selrolix.dalsaren.common.LanfanBaseListDialogFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.setPadding
import com.selrolix.dalsaren.common.throttleClick
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.emptyView
import com.selrolix.dalsaren.ui.base.loadFailView
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.tab_collect.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectEditView_
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectState
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectViewModel
import com.selrolix.dalsaren.ui.main.tab_collect.collect.collectEditView
import com.selrolix.dalsaren.util.ToastUtil
import kotlin.LazyThreadSafetyMode

class HistoryEditDialogFragment : LanfanBaseListDialogFragment() {

    override fun onRefresh() {
    }

    /**
     * In initView the toolbar's back slot is replaced by selectAllView, which is why initData can
     * cast backView to TextView to change its label.
     */
    private val toolbar by bindView<ChunchunToolbar>(R.id.toolbar)
    override fun getLayoutRes(): Int {
        return R.layout.fragment_collect
    }

    companion object {
        /**
         * Passed as triggerName when the album screen is opened from the checkedIds observer.
         */
        const val TAG = "CollectFragment"
    }


    private val addToAlbumView by bindView<View>(R.id.add_to_album)
    private val deleteView by bindView<TextView>(R.id.delete)
    private val bottomBar by bindView<View>(R.id.bottom_bar)
    private val viewModel: CollectViewModel by fragmentViewModel()
    /**
     * Three columns: the span lookup set in initView gives each edit item one column, so three
     * items sit per row.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    /**
     * Sits in the toolbar's back slot. A click asks the view model to select every item, and the
     * checkedCount observer later switches its label.
     */
    private val selectAllView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "全选"
            textSize = 14f
            setTextColor(Color.parseColor("#171717"))
            setPadding(dp(24), 0, dp(24), 0)
            gravity = Gravity.CENTER_VERTICAL
            layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .apply {
                                gravity = Gravity.START
                            }
            throttleClick {
                viewModel.selectAll()
            }
        }
    }


    /**
     * Only reached from the add-to-album click handler, which first requires at least one checked
     * item.
     */
    private fun addCheckedToAlbum() {

        viewModel.addCheckedToAlbum()
    }

    /**
     * Only reached from the delete click handler, which first requires at least one checked item.
     */
    private fun deleteChecked() {
        viewModel.deleteCheckedHistoryItems()
    }

    /**
     * For an empty list, adds one placeholder based on the request state and returns false so the
     * caller adds no item models. Loading shows the refresh spinner, Success an empty view, and
     * Fail a retryable failure view. Any other state adds nothing. Since the list is empty here,
     * the ids resolve to "emptyView0" and "loadFailView0".
     */
    override fun EpoxyController.checkStatus(list: List<*>, request: Async<*>): Boolean {
        if (list.isEmpty()) {
            if (request is Loading) {
                showRefreshing(true)
            } else if (request is Success) {
                emptyView {
                    verticalBias(0.3f)
                    id("emptyView${list.size}")
                    text("暂无收藏")
                }
            } else if (request is Fail) {
                loadFailView {
                    id("loadFailView${list.size}")
                    onBind { _, holder, _ ->
                        holder.textView.text = getString(R.string.history_load_failed)
                    }
                    retryListener {
                        retryWhenLoadFail()
                    }
                }
            }
            return false
        }
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault()[AddCheckedToAlbumEvent::class.java]
                .subscribe(this) {
                }
        // The deselect label appears only when every feed is checked and there is at least one.
        // For example, 5 of 5 checked gives the deselect label, while 0 of 0 or 4 of 5 gives
        // select-all.
        viewModel.checkedCount.observe(this) { checkedCount ->
            withState(viewModel) {
                val feedSize = it.feeds.size
                if (checkedCount != null && checkedCount == feedSize && checkedCount > 0) {
                    (toolbar.backView as TextView).text = "取消全选"
                } else {
                    (toolbar.backView as TextView).text = "全选"
                }
            }
            // Delete is disabled and dimmed to 0.6 alpha at zero checked items. The add-to-album
            // view stays enabled and relies on its click guard instead.
            if (checkedCount > 0) {
                deleteView.isEnabled = true
                deleteView.alpha = 1.0f
            } else {
                deleteView.alpha = 0.6f
                deleteView.isEnabled = false
            }
        }
        // Each emission of checked ids starts the album activity in select mode, carrying those
        // ids.
        viewModel.checkedIds.observe(this) {
            val arg = CollectAlbumArg(mode = "select", checkedIds = it, triggerName = TAG)
            val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
            putArg(intent, arg)
            startActivity(intent)
        }
        // A change in the collect count triggers a full model rebuild so the grid reflects it.
        viewModel.collectCount.observe(this) {
            epoxyController.requestModelBuild()
        }
        viewModel.selectedIndexData.observe(this) {
            val isEnable = it == 0
            swipeRefreshLayout.isEnabled = !isEnable
        }
        initLoadingState(viewModel.loadState)
        RxBus.getDefault().toObservable(OnHomeTabReSelectEvent::class.java)
                .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                    override fun onEvent(event: OnHomeTabReSelectEvent) {
                        // Only a reselect event of type 3 scrolls the grid back to the top.
                        if (event.type == 3) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                })
        // Hides the spinner that checkStatus shows while the list is empty and loading.
        viewModel.subscribe(
                this,
                viewState = CollectState::request,
                onSuccess = {
                    showRefreshing(false)
                }
        )

        RxBus.getDefault().toObservable(UpdateProfileDataEvent::class.java)
                .subscribe(this, object : RxBus.EventCallback<UpdateProfileDataEvent> {
                    override fun onEvent(event: UpdateProfileDataEvent) {
                        // Profile updates of any type other than 2 are ignored.
                        if (event.type != 2) {
                            return
                        }
                        onRefresh()
                    }
                })

        epoxyController.addModelBuildListener {
        }
        viewModel.setSelectedIndex(0)
        // Each new paged list is copied into a plain List and handed to the view model, which
        // fills the feeds that epoxyController renders.
        viewModel.pagedList.observe(this) {
            viewModel.loadHistory(it.toList())
        }
        // Starts the count at 0, so the observer begins with delete disabled and the select-all
        // label. postValue applies this asynchronously.
        viewModel.checkedCount.postValue(0)
        onRefresh()
    }

    override fun initView(view: View) {
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setPadding(dp(13), dp(23), dp(24), dp(24), dp(12), dp(12))
        (epoxyController as? AsyncPagedListEpoxyController)?.let {
            recyclerView.apply {
                (adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")).let { adapter ->
                    val layoutManager = (layoutManager as? GridLayoutManager
                            ?: throw IllegalAccessException("layoutManager is not GridLayoutManager"))
                    // Edit items take one column; every other model spans the full row
                    it.lookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The models are read on every call, so the spans follow the latest
                            // build. With no models, the full row width is returned.
                            val models = adapter.copyOfModels
                            if (models.isEmpty()) {
                                return layoutManager.spanCount
                            }
                            // With a span count of 3, each edit item takes 1 column, while the
                            // empty, failure and load-more views take all 3.
                            if (models[position] is CollectEditView_) {
                                return 1
                            }
                            return gridLayoutManager.spanCount
                        }
                    }
                }
            }
        }
        dialog?.window?.setLightStatusBar(true)
        toolbar.apply {
            setTitleText("最近观看")
            // The default back view is hidden before setBackView puts selectAllView in its place.
            backView.visibility = View.GONE
            // The cancel text is added as the toolbar's menu item.
            addMenuView(endView)
            addToAlbumView.throttleClick {
                // A null count is treated as 0, so nothing is checked and a toast prompts the user
                // instead of calling the view model.
                val checkedCount = viewModel.checkedCount.value ?: 0
                if (checkedCount <= 0) {
                    ToastUtil.show("请选择菜谱")
                    return@throttleClick
                }
                addCheckedToAlbum()
            }
            deleteView.throttleClick {
                val checkedCount = viewModel.checkedCount.value ?: 0
                if (checkedCount <= 0) {
                    ToastUtil.show("请选择菜谱")
                    return@throttleClick
                }
                deleteChecked()
            }
            setBackView(selectAllView)
        }

    }

    /**
     * Pagination always passes isRefresh = false, so loaded pages are appended rather than
     * replacing the list.
     */
    override fun loadMore() {
        viewModel.loadMore(isRefresh = false)
    }

    /**
     * Closes the dialog with state loss allowed, so the click still dismisses after the state has
     * been saved.
     */
    private val endView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 14f
            setTextColor(Color.parseColor("#171717"))
            throttleClick {
                dismissAllowingStateLoss()
            }
            setPadding(dp(24), 0, dp(24), 0)
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Dark mode gives the delete button a rounded red background and white text. Light mode
        // uses a drawable background and the primary color.
        if (darkMode) {
            endView.setTextColor(Color.WHITE)
            deleteView.setRoundedCorners(getColor(R.color.redColor), dpFloat(17))
            bottomBar.setBackgroundColor(LCConstants.getBackgroundColor())
            deleteView.setTextColor(Color.WHITE)
            selectAllView.setTextColor(Color.WHITE)
        } else {
            endView.setTextColor(Color.parseColor("#171717"))
            deleteView.setBackgroundResource(R.drawable.round_ff5700_17)
            bottomBar.setBackgroundColor(Color.WHITE)
            deleteView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            selectAllView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        // Also forwards the mode to the view model and toolbar so their own colors follow.
        viewModel.onDarkModeChanged(darkMode)
        toolbar.setDarkMode(darkMode)
    }

    override fun epoxyController(): BaseEpoxyController = simpleController(viewModel) {
        // When checkStatus has added a placeholder for an empty list, no item models are added.
        if (!checkStatus(it.feeds, it.request)) {
            return@simpleController
        }
        it.feeds.forEach { item ->
            collectEditView {
                // Keying each model by recipeId lets Epoxy keep each item's view and check state
                // stable across rebuilds.
                id(item.recipeId)
                item(item)
                checkedChangeListener { buttonView, isChecked ->
                    Tracker.onCheckedChanged(buttonView, isChecked)
                    viewModel.updateCheckState(item.recipeId, isChecked)
                }
            }
        }
        // A load-more footer is added only when the cursor is non-empty, meaning more pages
        // remain.
        addInvisibleLoadMoreView(it.cursor?.isNotEmpty() == true, viewModel.loadState.value, it.feeds.size)
    }
}
