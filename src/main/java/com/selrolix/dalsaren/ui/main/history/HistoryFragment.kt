/*
 * Shows recently viewed recipes as a three-column grid of Epoxy models fed by a paged list. Each
 * list from RecipeHistoryViewModel is submitted to the controller built in epoxyController. That
 * controller turns each recipe into a one-span CollectView_ cell and each missing item into a
 * loading placeholder, and it shows a full-width message when the list is empty. The span lookup
 * set in initView reads the adapter's current models to size each cell. Tab select and reselect
 * events for index 4 scroll back to the top, and an edit-mode value of 2 from the activity-scoped
 * HomeViewModel opens an edit dialog.
 */
package com.selrolix.dalsaren.ui.main.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.common.AsyncPagedListEpoxyController
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.applyPadding
import com.selrolix.dalsaren.common.mvrxEpoxyController
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.main.collect.CollectItem
import com.selrolix.dalsaren.ui.main.collect.CollectView_
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabSelectEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class HistoryFragment : LanfanBaseFragment() {

    /**
     * Uses this fragment's own ViewModelStore, so the history list is tied to the fragment and not
     * shared.
     */
    private val recipeHistoryViewModel: RecipeHistoryViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(RecipeHistoryViewModel::class.java)
    }
    /**
     * Uses the activity's ViewModelStore, so every fragment in that activity gets the same
     * instance; edit mode is read from it.
     */
    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(HomeViewModel::class.java)
    }

    /**
     * With 3 columns, a one-span CollectView_ cell takes a third of the width, and full-width
     * models take all 3 spans.
     */
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
        GridLayoutManager(requireContext(), 3)
    }

    override fun epoxyController(): AsyncPagedListEpoxyController<Recipe> {
        return mvrxEpoxyController<Recipe>(this, { shouldShowEmptyView ->
            when {
                shouldShowEmptyView -> listOf(
                    EmptyView_().id("empty-${0}").text("咦～你居然还没看过视频？去发现美味吧！").verticalBias(0.5f)
                )
                else -> listOf<EpoxyModel<*>>()
            }
        }, { index, item ->
            if (item == null) {
                // The index is turned into a negative id, so each placeholder position gets its
                // own id; for example, index 5 gives -5.
                LoadingViewModel_().id(-index.toLong())
            } else {
                CollectView_()
                    .sequenceId(item.id)
                    .itemField(CollectItem.fromRecipe(item))
                    .clickListenerField {
                        // The click is tracked with the "recent_view" source before the video page
                        // opens for this recipe id.
                        TrackUtil.trackClick(item.id, item.name, "recent_view", -1)
                        startActivity(
                            RecipeVideoActivity.createIntent(
                                requireContext(),
                                VideoArgs(
                                    recipeId = item.id
                                )
                            )
                        )
                    }
            }
        })
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is off, which fits the empty onRefresh below.
        swipeRefreshLayout.isEnabled = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.applyPadding(
            left = DimensionUtil.dpToPx(13),
            top = DimensionUtil.dpToPx(23),
            right = DimensionUtil.dpToPx(24),
            bottom = DimensionUtil.dpToPx(24),
            rowGap = DimensionUtil.dpToPx(10),
            columnGap = DimensionUtil.dpToPx(12)
        )
        // Copied to a local so that the is-check gives a smart cast.
        val pagedListEpoxyController = epoxyController
        if (pagedListEpoxyController is AsyncPagedListEpoxyController<*>) {
            // Each cast throws if the RecyclerView holds a different adapter or layout manager
            // type.
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            pagedListEpoxyController.setLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(postition: Int): Int {
                    val models = adapter.currentModels
                    // With no models yet, the full span count is returned. Otherwise, with 3
                    // spans, a recipe cell gets 1 and the empty view or a loading placeholder gets
                    // 3.
                    return if (models.isEmpty()) {
                        layoutManager.spanCount
                    } else {
                        when (models[postition]) {
                            is CollectView_ -> 1
                            else -> gridLayoutManager.spanCount
                        }
                    }
                }

            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Null and every value other than 2 are ignored. Only 2 shows the dialog, under
        // childFragmentManager with an empty tag.
        homeViewModel.editModeData().observe(this, Observer {
            if (it == null) return@Observer
            if (it == 2) {
                HistoryEditDialogFragment().show(childFragmentManager, "")
            }
        })
        // A reselect of tab index 4 scrolls back to the first item, and so does a select of the
        // same tab below.
        RxBus.getInstance().toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                override fun onEvent(e: OnHomeTabReSelectEvent) {
                    if (e.tabIndex == 4) {
                        recyclerView.scrollToPosition(0)
                    }
                }
            })
        RxBus.getInstance().toObservable(OnHomeTabSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabSelectEvent> {
                override fun onEvent(e: OnHomeTabSelectEvent) {
                    if (e.tabIndex == 4) {
                        recyclerView.scrollToPosition(0)
                    }
                }
            })
        epoxyController.addModelBuildListener { }

        // Each new paged list is handed to the controller. If the controller is not a
        // PagedListEpoxyController, the safe cast makes nothing get submitted.
        recipeHistoryViewModel.pagedList.observe(this, Observer {
            LCLogger.log("CollectFragment", "epoxyController.Observer")
            (epoxyController as? PagedListEpoxyController<Recipe>)?.submitList(it)
        })
        // onRefresh is empty here, so rows only arrive through the pagedList observer above.
        onRefresh()
    }

    override fun onRefresh() {
    }

    override fun loadMore() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
