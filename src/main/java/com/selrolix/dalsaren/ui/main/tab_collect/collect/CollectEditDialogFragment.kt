/*
 * Shows the user's collected items as a checkable three-column grid inside a dialog fragment, with
 * a bottom bar to select all, delete, or hand the checked items to an album picker. The MvRx state
 * of CollectViewModel (feeds, request, cursor) drives the Epoxy controller. Its LiveData fields
 * drive the rest: checkedCount updates the bottom bar, checkedIds opens CollectAlbumActivity,
 * collectAllProgress closes the dialog once a bulk operation ends, and selectedIndexData toggles
 * pull-to-refresh. Refresh and paging both pass the album id held by the activity-scoped
 * HomeViewModel. initData registers every observer and subscription, then resets checkedCount to 0
 * and starts the first fetch.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.buildController
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setCornerBackground
import com.draberia.dalsaren.common.util.setTransparentStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseListDialogFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dp2px
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.setOnClick
import com.selrolix.dalsaren.common.setRecyclerPadding
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

class CollectEditDialogFragment : LanfanBaseListDialogFragment() {
    private val toolbar by bindView<ChunchunToolbar>(R.id.toolbar)

    /**
     * Scoped to this fragment, so check state and loaded feeds are discarded when the dialog goes
     * away.
     */
    private val viewModel: CollectViewModel by fragmentViewModel()

    // Shared with the hosting activity: fragment's factory, activity's store
    private val activityViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }

    private val selectAllView by bindView<LCTextView>(R.id.selectAllView)
    private val deleteView by bindView<TextView>(R.id.deleteView)
    private val bottomBar by bindView<View>(R.id.bottomBar)

    override fun getLayoutRes() = R.layout.fragment_collect_edit

    /**
     * Three spans per row; the span lookup in initView gives edit items one span each and any
     * other model all three.
     */
    internal val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(
            requireContext(),
            3
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only values 0 and 1 are handled; any other progress value is ignored.
        viewModel.collectAllProgress.observe(this) {
            when (it) {
                0 -> {
                    showLoading(true)
                }
                1 -> {
                    // The update events are posted before dismissing, so other screens reload the
                    // changed collections and albums after the bulk operation.
                    EventBus.get().post(UpdateCollectEvent())
                    EventBus.get().post(UpdateAllFlow())
                    EventBus.get().post(UpdateHomeCollectAlbumsEvent())
                    showLoading(false)
                    // Allowing state loss lets the dismissal go through even if the host has
                    // already saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }
        // After checked items land in an album, the checks are cleared and album lists are told to
        // reload.
        EventBus.get().bus(AddCheckedToAlbumEvent::class.java).subscribe(this) {
            ToastUtil.showToast("已加入收藏夹 ${it.collectAlbumName}")
            viewModel.clearChecked()
            EventBus.get().post(UpdateHomeCollectAlbumsEvent())
        }
        viewModel.checkedCount.observe(this) { checkedCount ->
            withState(viewModel) { state ->
                val count = state.feeds.size
                // The "cancel all" label appears only when every loaded feed is checked and at
                // least one is. For example, 5 feeds with 5 checked gives "取消全选", 4 checked gives
                // "全选", and 0 feeds with 0 checked gives "全选".
                selectAllView.text =
                    if (checkedCount == null || checkedCount != count || checkedCount <= 0) {
                        "全选"
                    } else {
                        "取消全选"
                    }
            }

            // Delete is enabled at full opacity only while something is checked; otherwise it is
            // dimmed to 0.6 and disabled.
            if (checkedCount > 0) {
                deleteView.isEnabled = true
                deleteView.alpha = 1.0f
            } else {
                deleteView.alpha = 0.6f
                deleteView.isEnabled = false
            }
        }

        // Opens the album picker in select mode for the checked items
        viewModel.checkedIds.observe(this) {
            // Each emission of checkedIds launches the album screen in "select" mode with those
            // ids, tagged with this screen as source.
            val arg = CollectAlbumArg(
                mode = "select",
                recipeIds = it,
                source = "CollectEditDialogFragment"
            )
            val intent = Intent(requireContext(), CollectAlbumActivity::class.java)
            intent.putArgs(arg)
            startActivity(intent)
        }
        // A change in the collect count rebuilds the Epoxy models.
        viewModel.collectCount.observe(this) {
            epoxyController.requestModelBuild()
        }

        viewModel.selectedIndexData.observe(this) {
            // Pull-to-refresh is off exactly when the selected index is 0, and on for any other
            // value, including null. Because onRefresh sets the index to 0, refreshing keeps it
            // off.
            swipeRefreshLayout.isEnabled = !(it != null && it == 0)
        }

        initLoadingState(viewModel.loadingState)

        RxBus.get().toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, {
                // Only a reselect of tab 3 is acted on.
                if (it.tab == 3) {
                    recyclerView.QQO(0)
                }
            })

        // When the request tracked by CollectState::request settles, the refresh indicator is
        // hidden.
        viewModel.bindLoading(this, CollectState::request) {
            showRefreshing(false)
        }
        RxBus.get().toObservable(UpdateProfileDataEvent::class.java)
            .subscribe(this, { event ->
                if (event.type != 2) {
                    return@subscribe
                }
                onRefresh()

            })

        epoxyController.addModelBuildListener {

        }
        // Starting from 0 leaves delete disabled and the label at "全选" before the first page
        // arrives.
        viewModel.checkedCount.postValue(0)
        onRefresh()
    }

    override fun initView(view: View) {
        TrackUtil.trackCollectEditPage()
        selectAllView.text = "全选"
        // Pull-to-refresh starts disabled; the selectedIndexData observer controls it afterwards.
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = gridLayoutManager
        // Padding values are converted from dp through the dp extension.
        recyclerView.setRecyclerPadding(
            13.dp,
            23.dp,
            24.dp,
            24.dp,
            12.dp,
            12.dp
        )
        (epoxyController as? BaseEpoxyController)?.apply {
            // The span lookup is installed only for a BaseEpoxyController. It needs the adapter
            // and layout manager already attached with these exact types, and throws
            // IllegalAccessException otherwise.
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Edit items take one span; any other model fills the whole row
            setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.Www()
                    // With no models the position cannot be indexed, so the full span count is
                    // returned.
                    if (models.isEmpty()) return manager.spanCount
                    val model = models[position]
                    return if (model is CollectEditView_) 1 else gridLayoutManager.spanCount
                }
            })
        }
        dialog?.window?.setTransparentStatusBar(true)
        toolbar.setTitleText("全部收藏")
        toolbar.backView.visibility = View.GONE
        toolbar.addMenuView(endView)
        selectAllView.setOnClick {
            viewModel.selectAll()
        }
        deleteView.setOnClick {
            // A null checked count counts as 0; with nothing checked a toast asks the user to pick
            // items and nothing is deleted.
            val checkedCount = viewModel.checkedCount.value ?: 0
            if (checkedCount <= 0) {
                ToastUtil.show("请选择菜谱")
                return@setOnClick
            }
            deleteChecked()
        }
    }

    /**
     * Built once on first use; onDarkModeChanged recolours this same view. Tapping it closes the
     * dialog without changing any checks.
     */
    private val endView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 14.0f
            setTextColor(Color.parseColor("#171717"))
            setOnClick {
                this@CollectEditDialogFragment.dismissAllowingStateLoss()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }

    /**
     * Records the tracking event, then delegates the add to the view model.
     */
    private fun addCheckedToAlbum() {
        TrackUtil.trackAddToAlbum()
        viewModel.addCheckedToAlbum()
    }


    private fun deleteChecked() {
        withState(viewModel) {
            // Confirmation is asked for only when every loaded feed is checked; a partial
            // selection is deleted at once. The confirm handler closes the dialog before deleting,
            // and the cancel handler only closes it.
            if (viewModel.isAllSelected(it.feeds.size)) {
                val dialog = AlertDialog.Builder(requireContext())
                dialog.Wwwwwwwwwwwwwwwwww("是否删除全部收藏？")
                dialog.Wwwwwwwwwwwwwwwwwwww("确定") { dialog, _ ->
                    dialog.dismiss()
                    viewModel.deleteCollectCheckedItems()
                }
                dialog.Wwwwwwwwwwwwwwwwwwwwwwww("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                dialog.Wwwwwwwwwwwwwwww()
            } else {
                viewModel.deleteCollectCheckedItems()
            }
        }
    }

    override fun onRefresh() {
        // The selected index is reset to 0, and the first argument true marks a fresh fetch, as
        // opposed to false in loadMore.
        viewModel.setSelectedIndex(0)
        viewModel.fetchCollects(true, activityViewModel.albumIdData)
    }

    override fun loadMore() {
        // Requests the next page for the same album id used by onRefresh.
        viewModel.fetchCollects(false, activityViewModel.albumIdData)
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Dark mode gives both buttons rounded backgrounds with a 17dp radius and white text.
        // Light mode restores the drawable backgrounds and the primary colour.
        if (darkMode) {
            endView.setTextColor(Color.WHITE)
            selectAllView.setCornerBackground(
                getColor(R.color.addEditEdtBackground), dp2px(17)
            )
            deleteView.setCornerBackground(
                getColor(R.color.addEditEdtBackground), dp2px(17)
            )
            bottomBar.setBackgroundColor(LCConstants.getBottomBarColor())
            deleteView.setTextColor(Color.WHITE)
            selectAllView.setTextColor(Color.WHITE)
        } else {
           endView.setTextColor(Color.parseColor("#171717"))
            selectAllView.setBackgroundResource(R.drawable.bg_avater)
            deleteView.setBackgroundResource(R.drawable.bg_avater)
            bottomBar.setBackgroundColor(Color.WHITE)
            deleteView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            selectAllView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        // Forwards the mode to the view model and the toolbar after recolouring the local views.
        viewModel.onDarkModeChanged(darkMode)
        toolbar.setDarkMode(darkMode)
    }

    override fun EpoxyController.checkStatus(list: List<*>, request: Async<*>): Boolean {
        // Returns true only for a non-empty list, which tells the caller to build item models. An
        // empty list adds a placeholder chosen by request state and returns false: Loading shows
        // the refresh spinner, Success an empty view, Fail a failure view with retry. Any other
        // state adds nothing.
        return when {
            list.isEmpty() -> {
                when {
                    request is Loading -> showRefreshing(true)
                    request is Success -> {
                        EmptyView_().apply {
                            verticalBias(0.3f)
                            // list is empty in this branch, so the id always resolves to
                            // "emptyView0".
                            id("emptyView${list.size}")
                            text("暂无收藏".toString())
                            this@checkStatus.add(this)
                        }
                    }
                    request is Fail -> {
                        LoadFailView_().apply {
                            id("loadFailView${list.size}")
                            // The failure text is set on each bind, so it reads the current string
                            // resource.
                            onBind { _, holder, _ ->
                                holder.textView.text = getString(R.string.no_network)
                            }
                            retryListener { retryWhenLoadFail() }
                            this@checkStatus.add(this)
                        }
                    }
                }
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * One CollectEditView_ is built per feed, keyed by feed id. Each checkbox change reports that
     * id and its new state to the view model. The controller stops early while checkStatus finds
     * no feeds.
     */
    override fun epoxyController() = buildController(
        viewModel
    ) { state: CollectState ->
        if (!checkStatus(state.feeds, state.request)) return@buildController
        for (feedItemInfo in state.feeds) {
            CollectEditView_()
                .apply {
                    id(feedItemInfo.id)
                    item(feedItemInfo)
                    checkedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                        viewModel.updateCheckState(feedItemInfo.id, isChecked)
                    })
                    this@buildController.add(this)
                }
        }
        // More pages are offered only while the cursor is neither null nor empty; the load state
        // and feed count go along for the invisible trigger view.
        addInvisibleLoadMoreView(
            this,
            !state.cursor.isNullOrEmpty(),
            viewModel.loadingState.value,
            state.feeds.size
        )
    }

    companion object {
        /**
         * Fixed tag string, equal to the class name.
         */
        const val TAG = "CollectEditDialogFragment"
    }
}
