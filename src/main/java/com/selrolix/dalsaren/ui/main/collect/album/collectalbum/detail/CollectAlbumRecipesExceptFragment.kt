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
import com.draberia.dalsaren.common.core.asyncSubscribe
import com.draberia.dalsaren.common.core.epoxyControllerOf
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.RecyclerPaddings
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.ErrorStateModel_
import com.selrolix.dalsaren.common.base.state.LoadingStateModel_
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivityViewModel
import com.selrolix.dalsaren.ui.main.collect.basic.CollectRecipeModel_
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import unnamed.CollectEvent
import unnamed.ControllerAdapter
import unnamed.EmptyStateModel_
import unnamed.ErrorModel_
import unnamed.FooterModel_
import unnamed.LoadingModel_
import unnamed.Themes
import unnamed.ViewStyles
import unnamed.dp
import com.selrolix.dalsaren.common.dpFloat
import unnamed.setClickAction

class CollectAlbumRecipesExceptFragment : LcBaseFragment(R.layout.fragment_collect_album_except) {

    @Parcelize
    data class CollectAlbumRecipesExceptFragmentArgs(
        val id: String
    ) : Parcelable

    private lateinit var toolbar: ChunchunToolbar

    private val args: CollectAlbumRecipesExceptFragmentArgs by args()

    /**
     * The key includes the album id, so each album gets its own view model instance, kept apart by
     * the "Except" prefix.
     */
    private val viewModel: CollectAlbumViewModel by fragmentViewModel { "Except${args.id}" }

    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        // Scoped to the activity's store, so this instance is shared with the activity and other
        // fragments that look it up the same way.
        ViewModelProvider(requireActivity().viewModelStore, factory).get(CollectAlbumActivityViewModel::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.Registry.buses.of(CollectEvent::class.java).observe(this) {
            // Successful collect events are ignored; only a failed one makes the view model update
            // that recipe.
            if (it.success) return@observe
            viewModel.updateCollect(it.recipeId)
        }

        viewModel.asyncSubscribe(CollectAlbumViewModel.CollectAlbumDetailState::request, onFail = {
            endLoadMore(false)
        })

        // Reset check mode before observers attach, so this screen starts from mode 0.
        viewModel.checkMode.postValue(0)

        viewModel.checkedItems.observe(this) {
            // An empty selection leaves the target ids and the edit view untouched, but the
            // loading indicator is still hidden.
            if (it.isNotEmpty()) {
                activityViewModel.targetRecipeIds.postValue(it)
                (requireActivity() as? CollectAlbumActivity)?.closeCollectListEditView()
            }
            showLoading(false)
        }

        // Confirm is enabled only while the adapter has at least one item. The change is posted to
        // the toolbar so it lands after the current build pass.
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

        // Pull-to-refresh is turned off; data comes from onRefresh and forceRefresh only.
        refreshLayout.isEnabled = false

        // Three columns: a recipe cell has span 1, so three recipes share a row.
        val manager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = manager
        RecyclerPaddings.apply(recyclerView, h = 13.dp, t = 23.dp, b = 24.dp, l = 24.dp, decoHPad = 12.dp, 12.dp)
        // Fails fast if the adapter is not a ControllerAdapter or the layout manager is not a
        // GridLayoutManager, since the lookup depends on both.
        if (epoxyController is BaseEpoxyController) {
            (epoxyController as BaseEpoxyController).setLookup(
                CollectAlbumSpanSizeLookup(
                    recyclerView.adapter as? ControllerAdapter
                        ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter"),
                    recyclerView.layoutManager as? GridLayoutManager
                        ?: throw IllegalAccessException("layoutManager is not GridLayoutManager"),
                    manager
                )
            )
        }

        toolbar = view.findViewById(R.id.cell_title_bar_collection)
        toolbar.setTitleText(getString(R.string.title_choose_recipes_of_collection))

        toolbar.addRightView(confirmView)

        toolbar.setBackView(backView)
    }

    /**
     * Built on first use (addRightView or onDarkModeChanged), when requireContext can succeed.
     */
    private val confirmView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(62.dp, 34.dp).apply {
                gravity = Gravity.CENTER
                setMargins(0, 0, 24.dp, 0)
            }
            setTextColor(Themes.current.tint)
            text = getString(R.string.btn_confirm_to_except_recipes)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setClickAction {
                // The loading indicator stays up until checkedItems emits.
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
            setClickAction {
                (requireActivity() as? CollectAlbumActivity)?.closeCollectListEditView()
            }
            setPadding(24.dp, 0, 24.dp, 0)
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        ViewStyles.applyThemeColor(backView)

        ViewStyles.applyThemeColor(confirmView)
        ViewStyles.applyBackground(confirmView, AOSPUtils.getColor(R.color.brand_100), padding = 20.dpFloat)

        viewModel.onDarkModeChanged()
        toolbar.setDarkMode(dark)
    }

    override fun onRefresh() {
        viewModel.fireCollectExceptRecipes(args.id, refresh = false)
    }

    override fun forceRefresh() {
        viewModel.fireCollectExceptRecipes(args.id, refresh = true)
    }

    override fun createEpoxyController(): EpoxyController = epoxyControllerOf(viewModel) { models, state ->
        if (!checkRequestStateAsPaginated(
                models = models,
                list = state.feeds,
                requestState = state.request,
            )) return@epoxyControllerOf
        state.feeds.forEach { recipe ->
            models.add(CollectRecipeModel_().apply {
                id(recipe.id)
                cellData(recipe)
                onClick(CollectRecipeClickListener(this@CollectAlbumRecipesExceptFragment, recipe))
            })
        }
        // More pages are offered while the cursor is non-empty.
        buildFooter(
            hasLoadMore = state.cursor.isNotEmpty(),
            isLoadMoreAsync = viewModel.loadingFlag.value,
            dataSize = state.feeds.size
        )
    }

    /**
     * Here the recycler's manager and gridManager are the same instance, so every fallback span is
     * 3.
     */
    private class CollectAlbumSpanSizeLookup(
        private val adapter: ControllerAdapter,
        private val recyclerManager: GridLayoutManager,
        private val gridManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val models = adapter.differ.currentModels

            // 列表为空时占满一整行
            if (models.isEmpty()) {
                return recyclerManager.spanCount
            }

            // Position indexes the differ's current models, so it must match what the adapter
            // shows.
            val model = models[position]

            return when (model) {
                // 无效区块目前支持3个，需要占一整行
                is FooterModel_, is LoadingModel_, is ErrorModel_ -> recyclerManager.spanCount
                // 状态区块目前支持3个，需要占一整行
                is LoadingStateModel_, is EmptyStateModel_, is ErrorStateModel_ -> recyclerManager.spanCount
                // 单页面3列
                is CollectRecipeModel_ -> {
                    1
                }
                // 默认的spanSize
                else -> gridManager.spanCount
            }
        }
    }
}
