/*
 * Shows a three-column grid of recipes fetched for an album id, where tapping a recipe toggles its
 * check and the confirm button submits the checked batch for that album. initData wires event,
 * request-state, result and model-build listeners, then calls onRefresh to load the first page;
 * loadMore fetches further pages while the state still has a cursor. Results come back through
 * checkedItems: a non-empty list is posted to the activity-scoped view model and the screen
 * closes. This fragment's view model is keyed per album id, while the activity view model is
 * shared through the activity's store.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.common.base.state.LoadMoreFailView_
import com.selrolix.dalsaren.common.base.state.LoadingMoreViewModel_
import com.selrolix.dalsaren.common.base.state.LoadingViewModel_
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.collect.basic.CollectView_
import com.selrolix.dalsaren.common.theme.LcTheme
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import unnamed.dp
import com.selrolix.dalsaren.common.dpFloat
import unnamed.onClick

class CollectAlbumRecipesExceptFragment : LcBaseFragment(R.layout.fragment_collect_album_except) {

    /**
     * Holds the album id that is passed to every fetch and to submitBatch, and that keys this
     * fragment's view model.
     */
    @Parcelize
    data class CollectAlbumRecipesExceptFragmentArgs(
        val id: String
    ) : Parcelable

    private lateinit var toolbar: ChunchunToolbar

    private val args: CollectAlbumRecipesExceptFragmentArgs by args()

    /**
     * The key is "Except" followed by the album id, so each album gets its own instance; for
     * example, id "42" gives the key "Except42".
     */
    private val viewModel: CollectAlbumViewModel by fragmentViewModel { "Except${args.id}" }

    /**
     * Resolved from the activity's ViewModelStore, so any other fragment of the same activity that
     * asks for this class gets the same instance; checked recipes reach the activity through it.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(CollectAlbumActivityViewModel::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.instance.createBus(CollectEvent::class.java).subscribe(this) {
            // Collect events are ignored; only an un-collect makes the view model update that
            // recipe.
            if (it.collect) return@subscribe
            viewModel.updateCollect(it.id)
        }

        // A failed request only stops the refresh indicator; drawing the failure is left to
        // checkListStatus in the controller.
        viewModel.asyncSubscribe(CollectAlbumViewModel.CollectAlbumDetailState::request, onFail = {
            showRefreshing(false)
        })

        viewModel.checkMode.postValue(0)

        // checkedItems carries the result of submitBatch. An empty list keeps the screen open. In
        // both cases the loading shown when confirm was tapped is hidden here.
        viewModel.checkedItems.observe(this) {
            if (it.isNotEmpty()) {
                activityViewModel.collectAdded.postValue(it)
                (requireActivity() as? CollectAlbumActivity)?.onBackPressed()
            }
            showLoading(false)
        }

        // After each build, confirm is enabled only when the adapter holds at least one model, and
        // that count includes status and load-more rows as well as recipes. The change is posted
        // through the toolbar, so it runs later on the toolbar's message queue.
        epoxyController.addModelBuildListener {
            val onModelsBuilt: (Boolean) -> Unit = { hasModels ->
                toolbar.post { confirmView.isEnabled = hasModels }
            }
            onModelsBuilt(epoxyController.adapter.itemCount > 0)
        }

        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)

        // Pull-to-refresh is switched off, so the list loads only through onRefresh and loadMore.
        swipeRefreshLayout.isEnabled = false

        val manager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = manager
        recyclerView.addGridItemPadding(13.dp, 23.dp, 24.dp, 24.dp, 12.dp, 12.dp)
        // The lookup is attached only when the controller is a BaseEpoxyController, and either
        // cast throws if the adapter or layout manager has another type. Both managers passed in
        // are the same three-span manager.
        if (epoxyController is BaseEpoxyController) {
            (epoxyController as BaseEpoxyController).lookup =
                CollectAlbumSpanSizeLookup(
                    recyclerView.adapter as? EpoxyControllerAdapter
                        ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter"),
                    recyclerView.layoutManager as? GridLayoutManager
                        ?: throw IllegalAccessException("layoutManager is not GridLayoutManager"),
                    manager
                )
        }

        // The toolbar is lateinit, so this assignment must happen before onDarkModeChanged or a
        // posted model-build callback reads it.
        toolbar = view.findViewById(R.id.cell_title_bar_collection)
        toolbar.titleText = getString(R.string.title_choose_recipes_of_collection)

        toolbar.addMenuViews(confirmView)

        toolbar.backView = backView
    }

    /**
     * Built on first access; requireContext means that first access must happen while the fragment
     * is attached.
     */
    private val confirmView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(62.dp, 34.dp).apply {
                gravity = Gravity.CENTER
                setMargins(0, 0, 24.dp, 0)
            }
            setTextColor(LcTheme.colors.textHighLight)
            text = getString(R.string.btn_confirm_to_except_recipes)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            onClick {
                // The loading overlay shown here stays until checkedItems emits.
                showLoading(true)
                viewModel.submitBatch(args.id)
            }
        }
    }

    private val backView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            text = "取消"
            textSize = 18f
            gravity = Gravity.CENTER_VERTICAL
            onClick {
                (requireActivity() as? CollectAlbumActivity)?.onBackPressed()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        // Both text views use the theme's plain text color here, which replaces the highlight
        // color confirmView was given at creation.
        backView.setTextColor(LcTheme.getColors(dark).text)

        confirmView.setTextColor(LcTheme.getColors(dark).text)
        confirmView.setRoundedBackground(AOSPUtils.getColor(R.color.brand_100), 20.dpFloat)

        viewModel.onDarkModeChanged()
        toolbar.darkMode = dark
    }

    override fun onRefresh() {
        viewModel.fireCollectExceptRecipes(args.id, isLoadMore = false)
    }

    override fun loadMore() {
        viewModel.fireCollectExceptRecipes(args.id, isLoadMore = true)
    }

    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (!checkListStatus(this, state.feeds, state.request)) return@simpleController
        state.feeds.forEach { recipe ->
            add(CollectView_().apply {
                id(recipe.id)
                setItem(recipe)
                // Every tap toggles the recipe's check; the items arrive in multi-choice.
                setOnClickMultiCheckListener(recyclerView.createOnClickListener {
                    viewModel.changeCheckState(recipe.id, !recipe.isChecked)
                })
            })
        }
        // A load-more row is offered only while the cursor is non-null and non-empty.
        addInvisibleLoadMoreView(
            this,
            !state.cursor.isNullOrEmpty(),
            viewModel.loadingState.value,
            state.feeds.size
        )
    }

    private class CollectAlbumSpanSizeLookup(
        private val adapter: EpoxyControllerAdapter,
        private val recyclerManager: GridLayoutManager,
        private val gridManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Status and load-more models span the whole row of 3, while each recipe takes 1 span, so
         * three recipes share a row. Any other model falls back to gridManager's span count, which
         * is also 3 here.
         */
        override fun getSpanSize(position: Int): Int {
            val models = adapter.copyOfModels

            // 列表为空时占满一整行
            if (models.isEmpty()) {
                return recyclerManager.spanCount
            }

            val model = models[position]

            return when (model) {
                // 无效区块目前支持3个，需要占一整行
                is LoadingMoreViewModel_, is LoadMoreFailView_ -> recyclerManager.spanCount
                // 状态区块目前支持3个，需要占一整行
                is LoadingViewModel_, is EmptyView_, is LoadFailView_ -> recyclerManager.spanCount
                // 单页面3列
                is CollectView_ -> {
                    1
                }
                // 默认的spanSize
                else -> gridManager.spanCount
            }
        }
    }
}
