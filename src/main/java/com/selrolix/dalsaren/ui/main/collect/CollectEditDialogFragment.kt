/*
 * Shows the user's collected items as a three-column checkable grid in a dialog, with a select-all
 * control, a delete control and a cancel button in the toolbar. Rows come from CollectViewModel
 * state (feeds, request, cursor) through the Epoxy controller built in epoxyController, and
 * checkbox changes go back to the view model by item id. LiveData streams on the view model drive
 * the rest of the screen: button labels and enabled state, the delete spinner, launching the album
 * picker and model rebuilds. initData subscribes to these streams and to bus events, then starts
 * the first load through onRefresh.
 */
package com.selrolix.dalsaren.ui.main.collect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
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
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseListDialogFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.applyArg
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindDialogFragment
import com.selrolix.dalsaren.common.core.buildEpoxyController
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setRecyclerPadding
import com.selrolix.dalsaren.common.setSafeClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.UpdateProfileDataEvent
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

/**
 * Edit mode for collected items: checked items can be deleted, and checked items being added to an
 * album arrive back as an AddCheckedToAlbumEvent.
 */
class CollectEditDialogFragment : LanfanBaseListDialogFragment() {

    private val toolbar by bindDialogFragment<ChunchunToolbar>(R.id.toolbar)

    private val selectAllView by bindDialogFragment<LCTextView>(R.id.select_all_view)
    private val deleteView by bindDialogFragment<TextView>(R.id.delete_view)
    private val bottomBar by bindDialogFragment<View>(R.id.bottom_bar)

    /**
     * The span lookup in initView gives each collect cell one of these 3 spans, so three items fit
     * per row.
     */
    private val gridLayoutManager: GridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    /**
     * Created on first use when initView adds it to the toolbar; its text colour is set again in
     * onDarkModeChanged.
     */
    private val cancelView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).also {
            it.text = "取消"
            it.textSize = 14f
            it.setTextColor(Color.parseColor("#171717"))
            it.setSafeClickListener {
                dismissAllowingStateLoss()
            }
            val paddingX = 24.dp
            it.setPadding(paddingX, 0, paddingX, 0)
        }
    }

    private val viewModel: CollectViewModel by fragmentViewModel()

    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }

    /**
     * Each feed item gets a CollectEditView_ keyed by item.id, so a checkbox toggle updates that
     * item through updateCheckState. The footer's more-to-load flag is true only when the cursor
     * is non-null and non-empty.
     */
    override fun epoxyController() = buildEpoxyController(viewModel) {
        // When checkStatus returns false, only the status view it added is shown, and neither
        // items nor the load-more footer are added.
        if (!checkStatus(it.feeds, it.request)) return@buildEpoxyController
        for (item in it.feeds) {
            CollectEditView_()
                .id(item.id)
                .setItem(item)
                .onCheckedChangeListener { _, isChecked ->
                    viewModel.updateCheckState(item.id, isChecked)
                }.addTo(this)
        }
        addInvisibleLoadMoreView(
            !it.cursor.isNullOrEmpty(),
            viewModel.loadState.value,
            it.feeds.size
        )
    }

    /**
     * When every loaded item is checked, the user must confirm before the delete; otherwise the
     * delete starts at once. Progress comes back through deleteCountLiveData, observed in
     * initData.
     */
    private fun deleteChecked() {
        withState(viewModel) {
            if (viewModel.isSelectAll(it.feeds.size)) {
                AlertDialog.Builder(requireContext())
                    .Wwwwwwwwwwwwwwwwwww("是否删除全部收藏？")
                    .Wwwwwwwwwwwwwwwwwwwww("确定") { dialog, _ ->
                        dialog.dismiss()
                        viewModel.deleteCollectCheckedItems()
                    }
                    .Wwwwwwwwwwwwwwwwwwwwwwww("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .Wwwwwwwwwwwwwwwww()
            } else {
                viewModel.deleteCollectCheckedItems()
            }
        }
    }

    /**
     * Returns true only for a non-empty list. For an empty list it shows the spinner while
     * Loading, adds an empty view on Success, or adds a retry view on Fail, and returns false. For
     * any other Async state it adds nothing and still returns false. Here list.size is always 0,
     * so both view ids end in 0.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        when {
            list.isEmpty() -> {
                when (request) {
                    is Loading -> {
                        showRefreshing(true)
                    }
                    is Success -> {
                        EmptyView_().apply {
                            verticalBias(0.3f)
                            id("emptyView${list.size}")
                            text("暂无收藏")
                        }.addTo(this)
                    }
                    is Fail -> {
                        LoadFailView_()
                            .id("loadFailView${list.size}")
                            .onBind { _, view, _ ->
                                view.textView.text = getString(R.string.network_error)
                            }.retryListener {
                                // Retry reloads through the base class's loadData.
                                loadData()
                            }.addTo(this)
                    }
                }
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_collect_edit_dialog
    }

    /**
     * Registers all observers and bus subscriptions, then resets the checked count and triggers
     * the first fetch.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // A value of 0 means the delete has started. A value of 1 means it finished: the three
        // posted events tell other screens to reload their collect data, then the spinner is
        // hidden and the dialog closes. Any other value is ignored.
        viewModel.deleteCountLiveData.observe(this) {
            when (it) {
                0 -> {
                    showLoading(true)
                }
                1 -> {
                    EventBus.instance.post(UpdateCollectEvent())
                    EventBus.instance.post(UpdateAllFlow())
                    EventBus.instance.post(UpdateHomeCollectAlbumsEvent())
                    showLoading(false)
                    dismissAllowingStateLoss()
                }
            }
        }
        // After checked items are added to an album, this shows the album name in a toast, clears
        // all checks and refreshes the home albums.
        EventBus.instance.forEventType(AddCheckedToAlbumEvent::class.java).subscribe(this) {
            ToastUtil.show("已加入收藏夹 ${it.collectAlbumName}")
            viewModel.clearChecked()
            EventBus.instance.post(UpdateHomeCollectAlbumsEvent())
        }
        // The value is treated as the number of checked items. With 5 items loaded and 5 checked,
        // the label becomes the deselect text. With 0 items and 0 checked, it stays the select
        // text, because the count must be above 0.
        viewModel.albumCountLiveData.observe(this) {
            withState(viewModel) { state ->
                val count = state.feeds.size
                if (it == count && it > 0) {
                    selectAllView.text = "取消全选"
                } else {
                    selectAllView.text = "全选"
                }
            }
            // Delete is enabled at full opacity only when at least one item is checked; otherwise
            // it is disabled and dimmed to 0.6.
            if (it > 0) {
                deleteView.isEnabled = true
                deleteView.alpha = 1F
            } else {
                deleteView.alpha = 0.6F
                deleteView.isEnabled = false
            }
        }
        // Each emission opens CollectAlbumActivity in "select" mode, passing the emitted names as
        // the albums the items are already in.
        viewModel.albumNamesLiveData.observe(this) {
            val collectAlbumArg = CollectAlbumArg(
                showAddAlbum = "select",
                alreadyAddAlbumName = it,
                source = "CollectEditDialogFragment"
            )
            startActivity(
                Intent(
                    requireContext(),
                    CollectAlbumActivity::class.java
                ).apply { applyArg(collectAlbumArg) }
            )
        }
        // Rebuilds the Epoxy models so the checkbox states match the view model.
        viewModel.checkedCountLiveData.observe(this) {
            epoxyController.requestModelBuild()
        }
        viewModel.selectedCountLiveData.observe(this) {
            // Pull-to-refresh is enabled only while the selected count is non-zero.
            swipeRefreshLayout.isEnabled = it != 0
        }
        viewModel.loadState.let {
            initLoadingState(it)
        }
        RxBus.instance.toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                override fun onEvent(t: OnHomeTabReSelectEvent) {
                    // Only tab index 4 scrolls the grid back to the top.
                    if (t.tabIndex == 4) {
                        recyclerView.scrollToPosition(0)
                    }
                }
            })

        // The refresh indicator stops whenever the request's async state changes.
        viewModel.selectSubscribeAsyncState(this, CollectState::request) {
            showRefreshing(false)
        }
        RxBus.instance.toObservable(UpdateProfileDataEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<UpdateProfileDataEvent> {
                override fun onEvent(event: UpdateProfileDataEvent) {
                    // Only index 2 triggers a reload.
                    if (event.index == 2) {
                        onRefresh()
                    }
                }
            })
        epoxyController.addModelBuildListener {
        }
        viewModel.albumCountLiveData.Wwwwwwwwwwwwwwwwwwwwwwwww(0)
        onRefresh()
    }

    override fun initView(view: View) {
        TrackUtil.trackPageView()
        selectAllView.text = "全选"
        // Starts disabled; the selectedCountLiveData observer in initData turns it on later.
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setRecyclerPadding(
            13.dp, 23.dp, 24.dp,
            24.dp, 12.dp, 12.dp
        )
        (epoxyController as? BaseEpoxyController)?.let { controller ->
            val listView = recyclerView
            // Both casts throw IllegalAccessException if the list is not backed by an
            // EpoxyControllerAdapter and a GridLayoutManager.
            val adapter = listView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = listView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Collect items take one column, every other model spans the whole row
            controller.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.copyOfModels
                    // With no models, a full row is returned, so the method never indexes an empty
                    // list.
                    if (models.isEmpty()) {
                        return manager.spanCount
                    }
                    // gridLayoutManager is the same object as manager, because it was installed as
                    // the layout manager above.
                    return if (models[position] is CollectEditView_) 1 else gridLayoutManager.spanCount
                }
            })
        }
        dialog?.window?.setLightStatusBar(true)
        toolbar.setTitleText("全部收藏")
        toolbar.backView.visibility = View.GONE
        toolbar.addMenuView(cancelView)
        selectAllView.setSafeClickListener {
            viewModel.selectAll()
        }
        // A checked count of zero, or null before any value is set, shows a toast instead of
        // deleting.
        deleteView.setSafeClickListener {
            val count = viewModel.albumCountLiveData.value ?: 0
            when {
                count <= 0 -> {
                    ToastUtil.showToast("请选择菜谱")
                }
                else -> {
                    deleteChecked()
                }
            }
        }
    }

    /**
     * Passes false, whereas onRefresh passes true.
     */
    override fun loadMore() {
        viewModel.fetchCollects(false)
    }

    /**
     * Dark mode uses rounded white_10 backgrounds with a 17dp radius and white text. Light mode
     * uses the frame_ccc_rect drawable and primary-coloured text.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        if (isDarkMode) {
            cancelView.setTextColor(Color.WHITE)
            selectAllView.setRoundedBackground(getColor(R.color.white_10), 17.dpF)
            deleteView.setRoundedBackground(getColor(R.color.white_10), 17.dpF)
            bottomBar.setBackgroundColor(LCConstants.darkBackgroundColor())
            deleteView.setTextColor(Color.WHITE)
            selectAllView.setTextColor(Color.WHITE)
        } else {
            cancelView.setTextColor(Color.parseColor("#171717"))
            selectAllView.setBackgroundResource(R.drawable.frame_ccc_rect)
            deleteView.setBackgroundResource(R.drawable.frame_ccc_rect)
            bottomBar.setBackgroundColor(Color.WHITE)
            deleteView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            selectAllView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        // The view model also receives the new mode.
        viewModel.onLoadingChanged(isDarkMode)
        toolbar.setDarkMode(isDarkMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resets the selected index to 0 before fetching with true, unlike loadMore.
     */
    override fun onRefresh() {
        viewModel.setSelectedIndex(0)
        viewModel.fetchCollects(true)
    }
}
