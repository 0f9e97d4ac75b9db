/*
 * Shows recipes in a three-column grid of checkable cells so the user can pick some to add to the
 * album whose id arrives in arg.id. A per-album CollectAlbumViewModel loads pages, records each
 * checkbox change and performs the add. When its selectItems emits a non-empty list, the fragment
 * passes that list to the activity-scoped CollectAlbumActivityViewModel and closes itself through
 * clearFragment. The toolbar's add button is shown only while something is checked, and this is
 * re-checked after every Epoxy model build. Collect events that do not come from this screen
 * remove the matching recipe from the list.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.bytedance.applog.tracker.Tracker
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.buildEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.toColorInt
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setRecyclerPadding
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectEditView_
import kotlinx.android.parcel.Parcelize

class CollectAlbumRecipesExceptFragment : LanfanBaseFragment() {
    val arg by args<CollectAlbumRecipesExceptFragmentArgs>()

    // Keyed per album so it does not share state with the album detail screen
    val viewModel: CollectAlbumViewModel by fragmentViewModel(keyFactory = { "Except" + arg.id })

    /**
     * Taken from the activity's ViewModelStore, so every fragment in the same activity gets the
     * same instance; that is how the chosen items in collectItems reach other screens.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(CollectAlbumActivityViewModel::class.java)
    }

    private lateinit var toolbar: ChunchunToolbar

    /**
     * The first access is toolbar.setBackView in initView, when requireContext() can succeed. The
     * NONE lazy mode assumes it is only read from the main thread.
     */
    private val cancelView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                DimensionUtil.dp(54),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(
                    DimensionUtil.dp(14), 0, 0, 0
                )
            }
            text = getString(R.string.cancel)
            textSize = 17f
            setTextColor(
                AOSPUtils.getColor(
                    com.selrolix.lcactionbar.R.color.colorPrimary
                )
            )
            gravity = Gravity.CENTER
            AOSPUtils.setDebounceClickListener(this, clickAction = {
                onBackPressed()
            })
        }
    }

    /**
     * Clicking it turns on the loading indicator and asks the view model to add the checked
     * recipes to album arg.id. The selectItems observer in initData turns the indicator off again.
     */
    private val addView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                DimensionUtil.dp(62), DimensionUtil.dp(34)
            ).apply {
                this.gravity = Gravity.CENTER
                setMargins(
                    0, 0, DimensionUtil.dp(24), 0
                )
            }
            setTextColor(LCConstants.colors.addButtonTextColor)
            text = getString(R.string.add)
            gravity = Gravity.CENTER
            setRoundedBackground("#F7F7F7".toColorInt(), DimensionUtil.dpFloat(20))
            AOSPUtils.setDebounceClickListener(this, clickAction = {
                showLoading(true)
                viewModel.addRecipes(arg.id)
            })
        }
    }

    /**
     * The menu view holds addView, so this shows or hides the add button as a whole.
     */
    private fun updateToolbar(seleEnted: Boolean) {
        toolbar.menuView.visibility = if (seleEnted) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * When checkStatus returns false, the build stops early and no recipe cells are added. Each
     * cell uses the recipe id as its Epoxy id, so diffing keeps the same cell and checkbox for the
     * same recipe across rebuilds. Each checkbox change goes to Tracker first and then to the view
     * model.
     */
    override fun epoxyController(): EpoxyController {
        return buildEpoxyController(
            this,
            viewModel,
        ) { state ->
            if (!checkStatus(state.feeds, state.request)) return@buildEpoxyController
            for (item in state.feeds) {
                add(
                    CollectEditView_().apply {
                        id(item.id)
                        item(item)
                        checkedChangeListener { button, isChecked ->
                            Tracker.onCheckedChanged(button, isChecked)
                            viewModel.updateCheckedState(item.id, isChecked)
                        }
                    }
                )
            }

            // A non-empty cursor means another page can be fetched, so the loading footer is added
            // only in that case.
            addLoadingView(state.feeds.size, state.cursor.isNotEmpty())
        }
    }

    /**
     * Paging passes request = true, while onRefresh uses the default for the same album.
     */
    override fun loadMore() {
        viewModel.fetchRecipes(arg.id, request = true)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_collect_album_recipes_except

    override fun onRefresh() {
        viewModel.fetchRecipes(arg.id)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Local events are ignored; only collect events raised elsewhere remove the recipe from
        // this list.
        EventBus.Bus.observe(EventBus.get().channel(CollectEvent::class.java), this) { event: CollectEvent ->
            if (!event.isLocal) viewModel.removeCollect(event.recipeId)
        }
        // Every change to the request state hides the refresh indicator.
        viewModel.subscribeAsync(this, CollectAlbumViewModel.CollectAlbumDetailState::request) {
            showRefreshing(false)
        }

        viewModel.refreshTrigger.postValue(0)

        // A non-empty list means the add finished, so it is handed to the activity and the screen
        // closes. The loading indicator is hidden either way, so an empty emission only stops the
        // spinner and leaves the screen open.
        viewModel.selectItems.observe(this) {
            if (it.isNotEmpty()) {
                activityViewModel.collectItems.postValue(it)
                onBackPressed()
            }
            showLoading(false)
        }
        // The selection is read again after each build, and toolbar.post queues the visibility
        // change on the UI thread.
        epoxyController.addModelBuildListener {
            viewModel.withSelectionState { hasSelection ->
                toolbar.post {
                    updateToolbar(hasSelection)
                }
            }
        }
        onRefresh()
    }

    /**
     * Cancel, the toolbar back action and a successful add all close the screen here, through the
     * activity ViewModel.
     */
    override fun onBackPressed() {
        activityViewModel.clearFragment()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is turned off; the only refresh is the onRefresh call at the end of
        // initData.
        swipeRefreshLayout.isEnabled = false
        val manager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = manager
        recyclerView.setRecyclerPadding(
            DimensionUtil.dp(13),
            DimensionUtil.dp(23),
            DimensionUtil.dp(24),
            DimensionUtil.dp(24),
            DimensionUtil.dp(12),
            DimensionUtil.dp(12),
        )

        // The span lookup is set only for a BaseEpoxyController. It throws if the adapter or
        // layout manager has an unexpected type.
        val controller = epoxyController as? BaseEpoxyController
        if (controller != null) {
            val adapter: EpoxyControllerAdapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")

            // Recipe cells take one span, every other model spans the full row
            controller.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val models = adapter.currentModels

                    // With 3 spans, a recipe cell takes 1 span, so three fit in a row. The loading
                    // footer and any other model take all 3 spans and fill the row. An empty model
                    // list also returns the full span count.
                    if (models.isEmpty()) return layoutManager.spanCount
                    return when (models[position]) {
                        is CollectEditView_ -> 1

                        else -> manager.spanCount
                    }
                }
            })
        }
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setTitleText(getString(R.string.recipe_add_to_my_album_tip))
        toolbar.addMenuView(addView)
        // Hidden at first, until a model build reports a selection.
        toolbar.menuView.visibility = View.GONE

        toolbar.setBackView(cancelView)

        toolbar.setBackListener {
            onBackPressed()
        }
    }

    /**
     * The light branch sets back the same colours the lazy initializers use, so switching modes in
     * either direction leaves the views consistent.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        if (isDarkMode) {
            addView.setRoundedBackground(
                AOSPUtils.getColor(R.color.text_color_base_white),
                DimensionUtil.dpFloat(20)
            )
            addView.setTextColor(Color.WHITE)
            cancelView.setTextColor(Color.WHITE)
        } else {
            addView.setRoundedBackground(
                "#F7F7F7".toColorInt(),
                DimensionUtil.dpFloat(20)
            )
            cancelView.setTextColor(
                AOSPUtils.getColor(
                    com.selrolix.lcactionbar.R.color.colorPrimary
                )
            )
            addView.setTextColor(LCConstants.colors.addButtonTextColor)
        }
        viewModel.setDarkMode(isDarkMode)
        toolbar.setDarkMode(isDarkMode)
    }

    /**
     * The album id is used both for every fetch and add call and in the view model key.
     */
    @Parcelize
    data class CollectAlbumRecipesExceptFragmentArgs(val id: String) : Parcelable

    companion object {
        const val TAG = "CollectAlbumRecipesExceptFragment"
    }
}
