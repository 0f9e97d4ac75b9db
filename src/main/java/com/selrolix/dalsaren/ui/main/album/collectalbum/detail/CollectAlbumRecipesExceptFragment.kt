/*
 * Shows a three-column grid of collected recipes for the album whose id comes from the fragment
 * arguments, and lets the user check items and add them in one batch. A per-album
 * CollectAlbumViewModel loads pages of feeds, tracks the checked state and confirms the batch. The
 * activity-scoped CollectAlbumActivityViewModel receives the confirmed items and ends selection
 * mode. initData wires the observers and starts the first load, initView builds the grid and
 * toolbar, and epoxyController turns the view model state into rows.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.color
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.core.createEpoxyController
import com.selrolix.dalsaren.common.setDebouncedClick
import com.selrolix.dalsaren.common.setItemSpacing
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.collect.CollectEditView_
import com.selrolix.dalsaren.ui.main.collect.CollectItem
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import kotlinx.android.parcel.Parcelize
import kotlin.LazyThreadSafetyMode

class CollectAlbumRecipesExceptFragment : LanfanBaseFragment() {
    @Parcelize
    data class CollectAlbumRecipesExceptFragmentArgs(val id: String) : Parcelable

    /**
     * Read from the fragment arguments. Its id is the album id sent with every load and with
     * confirmBatch, and it is also part of the view model key.
     */
    private val arg: CollectAlbumRecipesExceptFragmentArgs by args()

    // Keyed per album so every album gets its own view model instance
    private val viewModel: CollectAlbumViewModel
            by fragmentViewModel(
                keyFactory = { "Except${arg.id}" }
            )

    /**
     * Resolved from the activity's ViewModelStore, so it is the same instance the activity and its
     * other fragments use. That shared instance is how selection results leave this screen.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_collect_album_except_recipes
    }

    private lateinit var toolbar: ChunchunToolbar

    /**
     * Custom back button, created on first access, either from initView's setBackView or from
     * onDarkModeChanged. NONE mode skips locking, so it must only be touched from the UI thread.
     */
    private val cancelView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(DimensionUtil.dp(54), FrameLayout.LayoutParams.MATCH_PARENT).also {
                it.setMargins(DimensionUtil.dp(14), 0, 0, 0)
            }
            text = getString(R.string.confirm_action_cancel)
            textSize = 17f
            setTextColor(color(com.selrolix.lcactionbar.R.color.colorPrimary))
            gravity = Gravity.CENTER
            setDebouncedClick {
                cancelSelection()
            }
        }
    }

    /**
     * Add button placed in the toolbar menu. A click shows loading and asks the view model to
     * confirm the checked items for this album. Loading is hidden again by the resultItems
     * observer, whether or not the result list is empty.
     */
    private val addView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(DimensionUtil.dp(62), DimensionUtil.dp(34)).also {
                it.gravity = Gravity.CENTER
                it.setMargins(0, 0, DimensionUtil.dp(24), 0)
            }
            setTextColor(LCConstants.addTextColor())
            text = getString(R.string.sort_add)
            gravity = Gravity.CENTER
            setRoundedBackground(parseColorSafely("#F7F7F7"), DimensionUtil.dpFloat(20))
            setDebouncedClick {
                showLoading(true)
                viewModel.confirmBatch(arg.id)
            }
        }
    }

    private fun setToolbarMenuVisible(visible: Boolean) {
        toolbar.menuView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Delegates to the activity view model, so ending selection mode is handled outside this
     * fragment.
     */
    fun cancelSelection() {
        activityViewModel.cancelSelection()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Drops a feed from the list when a CollectEvent arrives that has not been handled yet.
        // The observation is tied to this fragment's lifecycle.
        EventBus.default.forEventType(CollectEvent::class.java).observe(this) {
            if (!it.isHandled) {
                viewModel.removeFeed(it.feedId)
            }
        }
        // Clears the refresh indicator from the callback for the request async state.
        viewModel.subscribeAsyncState(
            this,
            CollectAlbumViewModel.CollectAlbumDetailState::request
        ) {
            showRefreshing(false)
        }
        viewModel.choiceMode.value = 0

        // A non-empty result is handed to the activity as selectedItems and then selection is
        // cancelled. An empty result leaves selection active, but loading is still hidden.
        viewModel.resultItems.observe(this, Observer<List<CollectItem>> { list ->
            if (list.isNotEmpty()) {
                activityViewModel.selectedItems.value = list
                cancelSelection()
            }

            showLoading(false)
        })

        // After every model build, the view model reports a boolean that drives the Add menu's
        // visibility. Posting to the toolbar applies it in a later pass on the UI thread, not
        // during the build.
        epoxyController.addModelBuildListener {
            viewModel.isNoteEmptyChecked {
                toolbar.post {
                    setToolbarMenuVisible(it)
                }
            }
        }

        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is disabled, so the only refresh is the onRefresh call at the end of
        // initData.
        swipeRefreshLayout.isEnabled = false

        val manager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = manager
        recyclerView.setItemSpacing(
            DimensionUtil.dp(13),
            DimensionUtil.dp(23),
            DimensionUtil.dp(24),
            DimensionUtil.dp(24),
            DimensionUtil.dp(12),
            DimensionUtil.dp(12),
        )

        // Recipe cells (CollectEditView_) take 1 of the 3 spans, so three fit in a row. Any other
        // model, such as a loading footer, spans the full width of 3. An empty model list also
        // returns the full span. The lookup throws if the adapter or layout manager is not the
        // expected Epoxy or grid type.
        val baseController = epoxyController as? BaseEpoxyController
        if (baseController != null) {
            recyclerView.apply {
                val adapter = adapter as? EpoxyControllerAdapter ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
                val recyclerManager = layoutManager as? GridLayoutManager ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
                baseController.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val models = adapter.currentModels
                        return if (models.isEmpty()) {
                            recyclerManager.spanCount
                        } else {
                            when (models[position]) {
                                is CollectEditView_ -> {
                                    1
                                }
                                else -> {
                                    manager.spanCount
                                }
                            }
                        }
                    }
                })
            }
        }

        // The menu starts hidden until the build listener shows it. cancelView replaces the
        // default back view, and pressing back also cancels selection instead of only navigating.
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitleText(getString(R.string.album_add_recipes))
        toolbar.addMenuView(addView)
        toolbar.menuView.visibility = View.GONE
        toolbar.setBackView(cancelView)
        toolbar.setBackListener {
            cancelSelection()
        }
    }

    /**
     * Passes true as the second argument, while onRefresh relies on the default.
     */
    override fun loadMore() {
        viewModel.fireCollectExceptRecipes(arg.id, true)
    }

    override fun onRefresh() {
        viewModel.fireCollectExceptRecipes(arg.id)
    }

    /**
     * When checkStatus rejects the current feeds and request, no rows are added. Otherwise each
     * feed becomes a cell keyed by its id, and checkbox changes are sent to changeCheckState. The
     * loading footer gets the feed count and whether a non-empty cursor means more pages remain.
     */
    override fun epoxyController(): EpoxyController {
        return createEpoxyController(viewModel) { controller, collect ->
            if (!checkStatus(controller, collect.feeds, collect.request)) {
                return@createEpoxyController
            }

            collect.feeds.forEach {
                val model = CollectEditView_()
                model.id(it.id)
                model.item(it)
                model.onCheckedListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    viewModel.changeCheckState(it.id, isChecked)
                })
                controller.add(model)
            }
            addLoadingView(controller, collect.feeds.size, collect.cursor.isNotEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reading addView and cancelView here creates them if they do not exist yet. The light branch
     * restores the background and cancel colour used at creation. The theme flag is also stored on
     * the view model and passed to the toolbar.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (darkMode) {
            addView.setRoundedBackground(color(R.color.colorSecondary), DimensionUtil.dpFloat(20))
            addView.setTextColor(Color.WHITE)
            cancelView.setTextColor(Color.WHITE)
        } else {
            addView.setRoundedBackground(parseColorSafely("#F7F7F7"), DimensionUtil.dpFloat(20))
            cancelView.setTextColor(color(com.selrolix.lcactionbar.R.color.colorPrimary))
            addView.setTextColor(color(com.selrolix.lcactionbar.R.color.colorPrimary))
        }

        viewModel.darkMode = darkMode
        toolbar.setDarkMode(darkMode)
    }
}
