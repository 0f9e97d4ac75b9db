/*
 * Shows the recipes saved in one collection album as a three-column grid and lets the user select,
 * remove, rename and add items. The fragment reads the album id and name from its arguments and
 * uses the id to key its own view model. It also shares an activity-scoped view model that
 * supplies new items, rename results and navigation. initView wires the toolbar, bottom bar and
 * span lookup, then initData attaches observers and starts the first refresh. The Epoxy controller
 * rebuilds the grid from the view model state, and edit mode switches the toolbar menu and the
 * bottom bar.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.args
import com.selrolix.dalsaren.common.clickWithThrottle
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.setPadding
import com.selrolix.dalsaren.common.throttleClickListener
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectEditView_
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.NewRecipeVideoActivity
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.android.parcel.Parcelize

/**
 * Album detail screen hosted by an activity that swaps fragments through
 * CollectAlbumActivityViewModel.
 */
class CollectAlbumRecipesFragment : LanfanBaseFragment() {
    companion object {
        /**
         * Log tag used when the empty-list load fails.
         */
        const val TAG = "CollectAlbumRecipesFragment"
    }

    /**
     * Three columns; created lazily without locking, so it must be first touched on the main
     * thread.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    /**
     * Launch arguments: the album id used for every load and the name shown as the toolbar title.
     */
    @Parcelize
    data class CollectAlbumRecipesFragmentArgs(
        val id: String,
        val name: String
    ) : Parcelable

    private val arg: CollectAlbumRecipesFragmentArgs by args()
    /**
     * Keyed by the album id, so each album opened gets its own view model instance.
     */
    private val viewModel: CollectAlbumViewModel by fragmentViewModel(keyFactory = { arg.id })
    /**
     * Resolved from the activity's ViewModelStore so this fragment and its host activity share one
     * instance.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }
    val removeButton: TextView by bindView(R.id.btnRemove)
    private val moveButton: TextView by bindView(R.id.btnMove)
    private val editButton: TextView by bindView(R.id.btnEdit)
    private val bottomBar: View by bindView(R.id.layoutBottomMenu)
    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: ChunchunToolbar
    /**
     * Toolbar action shown only in edit mode; tapping it leaves edit mode.
     */
    private val cancelView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 14F
            setTextColor(Color.parseColor("#171717"))
            clickWithThrottle {
                closeEditMode()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }
    /**
     * Toolbar action that puts the view model into edit mode with value 1.
     */
    private val editView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            clickWithThrottle {
                viewModel.setEditMode(1)
            }
            setImageResource(R.drawable.ic_collect_album_edit_nm)
            setPadding(12.dp, 0, 24.dp, 0)
        }
    }
    /**
     * Toolbar action that opens the screen for adding recipes to this album.
     */
    private val addView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            clickWithThrottle {
                addCollect()
            }
            setImageResource(R.drawable.ic_collect_album_add_nm)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_collect_album_recipes
    }

    override fun initView(view: View) {
        super.initView(view)
        // Opens the rename sheet for this album; the result comes back through
        // activityViewModel.renameResult.
        editButton.clickWithThrottle {
            RenameBottomSheetDialog.newInstance(arg.id).show(childFragmentManager, "")
        }
        // no action is bound to the move button
        moveButton.clickWithThrottle {
        }
        // Removal does nothing unless edit mode is on and the feed list is non-empty.
        removeButton.clickWithThrottle {
            if (!viewModel.isEditMode()) {
                return@clickWithThrottle
            }
            withState(viewModel) { state ->
                if (state.feeds.isEmpty()) {
                    return@withState
                }
                // The confirmation dialog appears only when at least one item is in multi-check
                // mode.
                if (state.feeds.firstOrNull { it.isMultiCheckMode() } != null) {
                    AlertDialog.Builder(requireContext()).setMessage("确认从该收藏夹删除吗？")
                        .setPositiveButton("确认") { dialog, _ ->
                            viewModel.editModeState.postValue(1)
                            viewModel.deleteSelected(arg.id)
                            dialog.dismiss()
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }.show()
                }
            }
        }
        // Pull-to-refresh is turned off; refreshes come only from onRefresh calls.
        swipeRefreshLayout.isEnabled = false
        // Must be set before the cast below, which throws if the layout manager is not a
        // GridLayoutManager.
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setPadding(13.dp, 23.dp, 24.dp, 24.dp, 12.dp, 12.dp)
        val controller = epoxyController as? BaseEpoxyController
        controller?.apply {
            val ra = recyclerView
            val adapter = ra.adapter as? EpoxyControllerAdapter ?: throw IllegalAccessException(
                "adapter is not EpoxyControllerAdapter"
            )
            val manager = ra.layoutManager as? GridLayoutManager ?: throw IllegalAccessException(
                "layoutManager is not GridLayoutManager"
            )
            // recipe cells take one column, every other model spans the full row
            setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no models, a full-width span is returned so the lookup never indexes an
                    // empty list.
                    val models = adapter.currentModels
                    return if (models.isEmpty()) {
                        manager.spanCount
                    } else {
                        val m = models[position]
                        when (m) {
                            is CollectEditView_ -> {
                                1
                            }

                            else -> {
                                // This is the same object as manager, so a full row is 3 columns.
                                gridLayoutManager.spanCount
                            }
                        }
                    }
                }
            })
        }
        toolbar = view.findViewById(R.id.toolbarActionBar)
        toolbar.run {
            // The title is left-aligned and padded 70dp from the start.
            titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            titleView.setPadding(70.dp, 0, 0, 0)
            // Names longer than 8 characters are cut to 7 plus an ellipsis; a 10-character name
            // shows as 7 characters followed by "…", while an 8-character name stays whole.
            setTitleText(if (arg.name.length > 8) arg.name.substring(0, 7) + "…" else arg.name)
            addMenuView(addView, editView)
            setBackListener {
                onBackPressed()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any positive count enables the remove button at full opacity; zero disables it and dims
        // it to 0.6.
        viewModel.selectedCount.observe(this) {
            if (it > 0) {
                removeButton.run {
                    isEnabled = true
                    alpha = 1f
                }
            } else {
                removeButton.run {
                    alpha = 0.6F
                    isEnabled = false
                }
            }
        }
        // Reloads the changed collect entry only when this screen did not raise the event itself.
        EventBus.getDefault().getStickyEvent(CollectEvent::class.java)
            .registerInLifecycle(this) {
                if (!it.isFromSelf) {
                    viewModel.loadCollect(it.collectId)
                }
            }
        // Any collect update anywhere in the app triggers a full refresh of this album.
        LiveEventBus.get("KEY_COLLECT_UPDATE").observe(this) {
            onRefresh()
        }
        // The callback registered for the request property hides the refresh indicator.
        viewModel.subscribeLoading(this, CollectAlbumViewModel.CollectAlbumDetailState::request) {
            showRefreshing(false)
        }
        // After every completed model build the view model's loading flag is set.
        epoxyController.addModelBuildListener {
            viewModel.setLoadingFlag { }
        }
        // Items that arrive through the shared activity view model are merged into this album's
        // feeds.
        activityViewModel.collectItems.observe(this) {
            viewModel.updateFeeds(arg.id, it)
        }
        // When the flag is true, loadAll runs; in both cases the loading overlay is hidden.
        viewModel.loadingState.observe(this) {
            if (it == true) {
                viewModel.loadAll { }
            }
            showLoading(false)
        }
        // Only successful renames update the title, using the same 8/7-character cut as initView,
        // then leave edit mode and tell the home screen to reload its albums.
        activityViewModel.renameResult.observe(this) {
            if (it.first) {
                toolbar.setTitleText(if (it.second.length > 8) it.second.substring(0, 7) + "…" else it.second)
                closeEditMode()
                EventBus.getDefault().post(UpdateHomeCollectAlbumsEvent())
            }
        }
        // Edit mode shows the cancel action and the bottom bar and hides the back arrow; leaving
        // it restores the add and edit actions and the back arrow.
        viewModel.editModeState.observe(this) {
            if (viewModel.isEditMode()) {
                toolbar.addMenuView(cancelView)
                toolbar.backView.visibility = View.GONE
                bottomBar.visibility = View.VISIBLE
            } else {
                bottomBar.visibility = View.GONE
                toolbar.addMenuView(addView, editView)
                toolbar.backView.visibility = View.VISIBLE
            }
        }
        // Posting zero starts the remove button disabled before any selection is made.
        viewModel.selectedCount.postValue(0)
        onRefresh()
    }

    /**
     * Passes an instance carrying this album's id to the activity view model, which handles the
     * fragment swap.
     */
    private fun addCollect() {
        activityViewModel.hideFragment(
            CollectAlbumRecipesExceptFragment().apply {
                args = CollectAlbumRecipesExceptFragment.CollectAlbumRecipesExceptFragmentArgs(
                    arg.id
                )
            }
        )
    }

    private fun closeEditMode() {
        viewModel.exitEditMode()
    }

    override fun onRefresh() {
        viewModel.refresh(arg.id)
    }

    override fun loadMore() {
        viewModel.loadMore(arg.id, true)
    }

    /**
     * In edit mode, back only leaves edit mode; otherwise the activity view model clears this
     * fragment.
     */
    override fun onBackPressed() {
        if (viewModel.isEditMode()) {
            closeEditMode()
            return
        }
        activityViewModel.clearFragment()
    }

    /**
     * Swaps icons and button colours for the theme, then forwards the flag to the view model and
     * the toolbar.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (darkMode) {
            addView.setImageResource(R.drawable.ic_collect_album_add_pm)
            editView.setImageResource(R.drawable.ic_collect_album_edit_pm)
            bottomBar.setBackgroundColor(LCConstants.colorBackground)
            removeButton.run {
                setTextColor(Color.WHITE)
                setRoundBackground(getColor(R.color.color_c1), 17.dpF)
            }
            cancelView.setTextColor(Color.WHITE)
            editButton.run {
                setTextColor(Color.WHITE)
                setRoundBackground(getColor(R.color.color_c1), 17.dpF)
            }
        } else {
            addView.setImageResource(R.drawable.ic_collect_album_add_nm)
            editView.setImageResource(R.drawable.ic_collect_album_edit_nm)
            bottomBar.setBackgroundColor(Color.WHITE)
            removeButton.run {
                setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setBackgroundResource(R.drawable.base_button_white_no_decoration)
            }
            editButton.run {
                setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setBackgroundResource(R.drawable.base_button_white_no_decoration)
            }
            cancelView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        viewModel.setDarkMode(darkMode)
        toolbar.setDarkMode(darkMode)
    }

    /**
     * Returns true only for a non-empty list, and then the caller builds the grid. An empty list
     * adds a status model chosen by the request, and any other request state adds nothing.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        if (list.isEmpty()) {
            when (request) {
                is Loading -> {
                    showRefreshing(true)
                }

                is Success -> {
                    add(
                        EmptyView_().apply {
                            // The list is always empty here, so the ids are in fact "emptyView0"
                            // and "loadFailView0".
                            id("emptyView" + list.size)
                            verticalBias(0.4F)
                            text("没有添加任何内容")
                            buttonText("添加收藏")
                            onClickButtonListener(View.OnClickListener {
                                // The empty view's button opens the same add screen as the
                                // toolbar's add icon.
                                addCollect()
                            })
                        }
                    )
                }

                is Fail -> {
                    // The retry lambda calls retryWhenLoadFail when the user taps the retry button
                    // on the failure view.
                    val retry: () -> Unit = {
                        retryWhenLoadFail()
                    }
                    add(
                        LoadFailView_()
                            .id("loadFailView" + list.size)
                            .apply {
                                LCLogger.log(TAG, "loading fail: ${request.error}")
                            }.onBind { _, holder, _ ->
                                holder.textView.text = getString(R.string.unknow_network_error)
                            }.retryListener(retry)
                    )
                }
            }
            return false
        }
        return true
    }

    /**
     * Builds the grid from view model state on each change. Status models replace the grid when
     * the feed list is empty.
     */
    override fun epoxyController() = commonEpoxyController(viewModel) { state ->
        val statusCheckResult = checkStatus(state.feeds, state.request)
        // The button is shown only for a non-empty list. The change is posted to the view's queue
        // and not applied during the build.
        removeButton.post {
            removeButton.isVisible = statusCheckResult
        }
        if (!statusCheckResult) {
            return@commonEpoxyController
        }
        // distinct() drops items that are equal by equals(), so each remaining item becomes one
        // cell keyed by its id.
        state.feeds.distinct().forEach { collectItem ->
            add(
                CollectEditView_().apply {
                    id(collectItem.id)
                    item(collectItem)
                    // A long press enters edit mode if it is not already on, and returning true
                    // consumes the event.
                    longClickListener(View.OnLongClickListener {
                        if (!viewModel.isEditMode()) {
                            viewModel.setEditMode(1)
                        }
                        true
                    })
                    // Check changes report the item id and its new state to the view model, which
                    // drives selectedCount.
                    checkedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        viewModel.selectItem(collectItem.id, isChecked)
                    })
                    onClickListener(recyclerView.throttleClickListener {
                        TrackUtil.trackCollectAlbumItem(
                            collectItem.recipe.id,
                            collectItem.recipe.name,
                            "collect_album",
                            collectItem.recipe.watchType
                        )
                        // The whole feed list, not just the distinct items, is posted with every
                        // recipe marked as collected, before the video activity starts with the
                        // tapped item's id.
                        launch {
                            EventBus.getDefault().post(
                                VideoEvent(state.feeds.map { RecipeVideoModel.fromCollect(it.recipe).copy(isCollected = true) }),
                                true
                            )
                            val videoArgs = VideoArgs(collectItem.id, useCache = true)
                            val intent = Intent(requireContext(), NewRecipeVideoActivity::class.java)
                            intent.putArgs(videoArgs)
                            startActivity(intent)
                        }
                    })
                }
            )
        }
        // The feed size and whether the cursor is non-empty are passed on, so the trailing loading
        // view can be shown or hidden.
        addInvisibleLoadingView(state.feeds.size, state.cursor.isNotEmpty())
    }

}
