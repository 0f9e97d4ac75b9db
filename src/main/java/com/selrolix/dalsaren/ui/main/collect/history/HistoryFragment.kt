/*
 * Shows the viewing history as a three-column grid of cards, with a bottom bar for selecting and
 * deleting several items at once. The Epoxy controller rebuilds its models from HistoryViewModel
 * state. checkListStatus decides whether a placeholder replaces the grid, and it also enables or
 * greys the select-all button. The checked count in checkedCountLiveData drives the select-all
 * label, the delete button and the parent TabCollectFragment's title. Edit mode starts in openEdit
 * and ends in hideEdit; both check isTideMode first, so a repeated call does not run the bar
 * animation again.
 */
package com.selrolix.dalsaren.ui.main.collect.history

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ktx.ui.createOnLongClickListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.ui.main.collect.CollectTabAnimatorUseCase
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.ui.main.collect.listener.ICollectMiddleware
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabSelectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackgroundWithRadius
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import kotlinx.coroutines.delay

class HistoryFragment :
    LcBaseFragment(contentLayoutId = R.layout.fragment_collect),
    ICollectMiddleware {

    companion object {
        private const val TAG = "CollectFragment"
    }

    internal val viewModel: HistoryViewModel by fragmentViewModel()

    private val tabDelete: TextView by bindView(R.id.tab_delete)

    internal val flTabCollect: FrameLayout by bindView(R.id.fl_tab_collect)

    private val tabSelectAll: TextView by bindView(R.id.tab_select_all)

    /**
     * The callback moves flTabCollect's bottom margin by each offset the animator reports.
     * onDestroyView cancels the animators so no callback touches the layout after the view is
     * gone.
     */
    private val tabAnimator: CollectTabAnimatorUseCase by lazy {
        CollectTabAnimatorUseCase { useCase, offset -> useCase.setLayoutBottomMargin(flTabCollect, offset) }
    }

    /**
     * This manager is never attached to the RecyclerView. Only its span count of 3 is read, in
     * initView and in the span lookup.
     */
    internal val gridLayoutManager by lazy { GridLayoutManager(requireContext(), 3) }

    /**
     * Left empty because history rows arrive through pagedListToHistory in initData, and
     * pull-to-refresh is switched off in initView.
     */
    override fun onRefresh() {
        // no-op
    }

    override fun loadMore() {
        // no-op
    }

    internal val tabFragment: TabCollectFragment?
        get() = parentFragment as? TabCollectFragment

    /**
     * Puts the bar back in its no-selection state: the plain select-all label, and delete disabled
     * and greyed. It runs when the checked count drops to zero and when edit mode closes.
     */
    private fun defaultBottomBar() {
        tabSelectAll.text = "全选"
        tabDelete.isEnabled = false
        updateTab(false)
    }

    private fun updateSelect(isEmpty: Boolean) {
        // Posts only when the enabled state must flip. The change runs later on the UI thread
        // rather than inside model building, since checkListStatus is called from epoxyController.
        if (tabSelectAll.isEnabled != !isEmpty) {
            tabSelectAll.post {
                updateSelectView(isEmpty)
            }
        }
    }

    /**
     * Sets the enabled flag and the light and dark text colours together: grey secondary colours
     * for an empty list, white or the dark status-bar colour otherwise. onDarkModeChanged calls
     * this directly because updateSelect skips the repaint when the enabled state is unchanged.
     */
    private fun updateSelectView(isEmpty: Boolean) {
        if (isEmpty) {
            tabSelectAll.isEnabled = false
            tabSelectAll.setDarkAwareTextColor(
                lightColor = AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor),
                darkColor = AOSPUtils.getColor(R.color.darkSecondaryTextColor)
            )
        } else {
            tabSelectAll.isEnabled = true
            tabSelectAll.setDarkAwareTextColor(
                lightColor = Color.WHITE,
                darkColor = AOSPUtils.getColor(R.color.darkStatusBarColor)
            )
        }
    }

    /**
     * Changes only the delete button's text colour; callers set its enabled flag themselves.
     */
    private fun updateTab(isEnable: Boolean) {
        if (isEnable) {
            tabDelete.setDarkAwareTextColor(
                lightColor = Color.WHITE,
                darkColor = AOSPUtils.getColor(R.color.darkStatusBarColor)
            )
        } else {
            tabDelete.setDarkAwareTextColor(
                lightColor = AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor),
                darkColor = AOSPUtils.getColor(R.color.darkSecondaryTextColor)
            )
        }
    }

    /**
     * Returns true only when there are feeds to draw. For an empty list it adds one placeholder
     * model and returns false, so the controller skips the cards and the load-more footer.
     */
    override fun checkListStatus(controller: EpoxyController, data: List<*>, request: Async<*>): Boolean {
        updateSelect(isEmpty = data.isEmpty())
        return when {
            data.isEmpty() -> {
                if (request is Fail) {
                    controller.add(LoadFailView_().apply {
                        // data is always empty in this branch, so the id always comes out as
                        // "loadFailView0".
                        id("loadFailView${data.size}")
                        setBoundListener { _, holder, _ ->
                            holder.tvHint.text = getString(R.string.load_video_fail_hint)
                        }
                        setRetryAction { retryWhenLoadFail() }
                    })
                } else {
                    // Any request state other than Fail with no data, including a load still in
                    // progress, shows the empty-list message.
                    controller.add(EmptyView_().apply {
                        id("emptyView999")
                        setText("咦～你居然还没看过视频？去发现美味吧！")
                    })
                }
                false
            }
            else -> {
                true
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.checkedCountLiveData.observe(this) {
            withState(viewModel) { state ->
                val allChecked = it ?: 0
                // The label switches to its cancel text only when every feed is checked and at
                // least one is: 5 of 5 gives the cancel text, 4 of 5 gives the plain one, and 0 of
                // 0 keeps the plain one.
                if (allChecked == state.feeds.size && allChecked > 0) {
                    tabSelectAll.text = "取消全选"
                } else {
                    tabSelectAll.text = "全选"
                }
            }
            // A null count counts as zero, so the bar resets and the title goes back to the
            // history string.
            val checkCount = it ?: 0
            if (checkCount > 0) {
                tabDelete.isEnabled = true
                tabFragment?.updateTitle("已选${checkCount}个")
                updateTab(true)
            } else {
                defaultBottomBar()
                tabFragment?.updateTitle(getString(R.string.my_history))
            }
        }
        RxBus.instance
            .toObservable(OnHomeTabReSelectEvent::class.java)
            .observe(this) {
                // Only events for position 3 scroll the grid back to the top; reselect and select
                // events are handled the same way.
                if (it.position == 3) {
                    recyclerView.scrollToPosition(0)
                }
            }
        RxBus.instance
            .toObservable(OnHomeTabSelectEvent::class.java)
            .observe(this) {
                if (it.position == 3) {
                    recyclerView.scrollToPosition(0)
                }
            }

        // Each paged-list emission is copied into a plain list and passed to loadHistory, which is
        // how state.feeds gets filled.
        viewModel.pagedListToHistory.observe(this) {
            viewModel.loadHistory(it.toList())
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout.isEnabled = false
        // A new manager is built here rather than attaching the lazy one, so the lookup below must
        // read the span count from the attached manager or from gridLayoutManager.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), gridLayoutManager.spanCount)
        val marginHorizontal = DimensionUtil.dpToPxInt(13)
        val dividerHorizontal = DimensionUtil.dpToPxInt(23)
        val itemTopOffset = DimensionUtil.dpToPxInt(24)
        val itemBottomOffset = DimensionUtil.dpToPxInt(24)
        val verticalDivider = DimensionUtil.dpToPxInt(10)
        val marginBottom = DimensionUtil.dpToPxInt(12)

        // The dp sizes are turned into pixels first: 13 for side margins, 23 between columns, 24
        // above and below items, 10 between rows and 12 at the bottom.
        recyclerView.addGridItemPadding(
            marginHorizontal,
            dividerHorizontal,
            itemTopOffset,
            itemBottomOffset,
            verticalDivider,
            marginBottom
        )
        (epoxyController as? BaseEpoxyController)?.let { controller ->
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val manager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Collect items take one column, every other model fills the whole row
            controller.lookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.copyOfModels
                    if (models.isEmpty()) {
                        return manager.spanCount
                    }
                    // The manager has gridLayoutManager's span count, assigned above. A
                    // CollectView_ takes 1 of 3 columns; status and load-more views take all 3.
                    return if (models[position] is CollectView_) 1 else gridLayoutManager.spanCount
                }
            }
        }
        tabSelectAll.clickOnce {
            viewModel.selectAll()
        }
        tabDelete.clickOnce {
            // The delete call runs on the serial IO coroutine. Only after it finishes does the
            // edit bar hide on the main thread, after a 100 ms delay.
            launchSerialIO {
                viewModel.deleteCheckedHistoryItems()
                toMain {
                    delay(100)
                    tabFragment?.hideTabEdit()
                }
            }
        }
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        tabDelete.setDarkAwareBackgroundWithRadius(light= AOSPUtils.getColor(R.color.colorPrimary),  radius = DimensionUtil.dpToPxFloat(17))
        // Repaints the delete text for the current count, since a theme change does not trigger
        // the count observer.
        val count = viewModel.checkedCountLiveData.value ?: 0
        updateTab(count > 0)
        tabSelectAll.setDarkAwareBackgroundWithRadius(light = AOSPUtils.getColor(R.color.colorPrimary),  radius = DimensionUtil.dpToPxFloat(17))
        // state.feeds sets the select-all colours here instead of the enabled flag, so an empty
        // list still repaints grey after a theme switch.
        withState(viewModel) { state ->
            updateSelectView(isEmpty = state.feeds.isEmpty())
        }
        // Runs after this fragment's own widgets are repainted.
        viewModel.onDarkModeChanged()
    }

    override fun onDestroyView() {
        tabAnimator.cancelAnimators()
        super.onDestroyView()
    }


    /**
     * Each card's id is its item id, so Epoxy can tell the same history entry apart across
     * rebuilds.
     */
    override fun epoxyController() = simpleController(viewModel) { state ->
        if (!checkListStatus(this, state.feeds, state.request)) {
            return@simpleController
        }
        state.feeds.forEach { item ->
            add(CollectView_().apply {
                id(item.id)
                setItem(item)
                setOnClickMultiCheckListener(
                    recyclerView.createOnClickListener {
                        // This listener logs a show-video event with the source "recent_view" and
                        // the item's name as extra. It then opens RecipeVideoActivity for the
                        // item's id.
                        TrackUtil.trackShowVideo(
                            recipeId = item.id,
                            extra = item.name,
                            showSource = "recent_view",
                            watchType = -1
                        )
                        val intent = RecipeVideoActivity.newIntentWithArgs(
                            context = requireContext(),
                            args = VideoArgs(
                                recipeId = item.id
                            )
                        )
                        startActivity(intent)
                    }
                )
                onClickMultiCheck(
                    recyclerView.createOnClickListener {
                        // Sends the opposite of the item's current isChecked to the view model, so
                        // each tap flips the check for that id.
                        viewModel.updateCheckState(item.id, !item.isChecked)
                    }
                )
                onLongClickListener(
                    recyclerView.createOnLongClickListener {
                        // A long press asks the parent fragment to open edit mode and passes this
                        // item's id.
                        tabFragment?.openTabEdit(item.id)
                    }
                )
            })
        }
        // The footer is requested only when the cursor is non-null and non-empty; a null cursor
        // counts as false.
        addInvisibleLoadMoreViewDefault(
            state.cursor?.isNotEmpty() ?: false,
            viewModel.loadingState.value,
            state.feeds.size
        )
    }

    override fun openEdit(id: String?) {
        // Returning early when already in tide mode keeps the bar from animating in a second time.
        if (viewModel.isTideMode()) {
            return
        }
        // id may be null and is passed on unchanged.
        viewModel.openTideMode(id)
        tabAnimator.show()
    }

    override fun hideEdit() {
        if (!viewModel.isTideMode()) {
            return
        }
        // The bar is reset before tide mode is cancelled, so the label and delete state are
        // cleared before the bar slides out.
        defaultBottomBar()
        viewModel.cancelTideMode()
        tabAnimator.hide()
    }

}
