/*
 * Shows recently viewed recipes in a three-column grid driven by an Epoxy paged controller.
 * initView sets up the grid, its spacing and a span lookup, while initData wires the observers:
 * RecipeHistoryViewModel's paged list is submitted to the controller, HomeViewModel's editAction
 * opens the edit dialog, and tab events scroll the list to the top. Each recipe card records a
 * click and opens the video page for that recipe.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.AsyncPagedListEpoxyController
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.createPagedController
import com.selrolix.dalsaren.common.setGridSpacing
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabSelectEvent
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectItem
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectView_
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.video.activity.NewRecipeVideoActivity
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlin.LazyThreadSafetyMode

class HistoryFragment : LanfanBaseFragment() {

  companion object {
    const val TAG = "CollectFragment"
  }

  /**
   * Taken from the fragment's own store, so the history data lives only as long as this fragment.
   */
  private val viewModel by LifecycleAwareLazy(this) {
    ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
        .get(RecipeHistoryViewModel::class.java)
  }

  // Shared with the host activity's store, created with this fragment's default factory
  private val activityViewModel by LifecycleAwareLazy(this) {
    ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
        .get(HomeViewModel::class.java)
  }

  /**
   * Built lazily without locking. requireContext means the first access must happen while the
   * fragment is attached.
   */
  private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) {
    GridLayoutManager(requireContext(), 3)
  }

  override fun initData(savedInstanceState: Bundle?) {
    // Null is ignored, and only the value 2 opens the edit dialog. Every other value does nothing.
    activityViewModel.editAction.observe(this, Observer {
      if (it == null) return@Observer

      if (it == 2) {
        HistoryEditDialogFragment().show(childFragmentManager, "")
      }
    })

    // Tab index 3 is handled as this tab, and both selecting and reselecting it scroll to the top.
    // recyclerView!! throws if an event arrives while the view is null.
    RxBus.getDefault().toObservable(OnHomeTabReSelectEvent::class.java)
        .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
          override fun onEvent(it: OnHomeTabReSelectEvent) {
            if (it.tabIndex == 3) {
              recyclerView!!.scrollToPosition(0)
            }
          }
        })
    RxBus.getDefault().toObservable(OnHomeTabSelectEvent::class.java)
        .subscribe(this, object : RxBus.EventCallback<OnHomeTabSelectEvent> {
          override fun onEvent(it: OnHomeTabSelectEvent) {
            if (it.tabIndex == 3) {
              recyclerView!!.scrollToPosition(0)
            }
          }
        })
    epoxyController!!.addModelBuildListener(object : OnModelBuildFinishedListener {
      override fun onModelBuildFinished(result: DiffResult) {}
    })

    // The safe cast drops the list without error if the controller is not a
    // PagedListEpoxyController.
    viewModel.pagedList.observe(this, Observer<PagedList<Recipe>> { models ->
      LCLogger.d(TAG, "epoxyController.Observer")
      (epoxyController as? PagedListEpoxyController<Recipe>)?.submitList(models)
    })
    onRefresh()
  }

  override fun initView(view: View) {
    super.initView(view)
    // Pull-to-refresh is turned off, so the list changes only through the paged list.
    swipeRefreshLayout!!.isEnabled = false
    recyclerView!!.layoutManager = gridLayoutManager
    recyclerView!!.setGridSpacing(
        DimensionUtil.dp(13),
        DimensionUtil.dp(23),
        DimensionUtil.dp(24),
        DimensionUtil.dp(24),
        DimensionUtil.dp(10),
        DimensionUtil.dp(12)
    )
    (epoxyController as? AsyncPagedListEpoxyController<Recipe>)?.run {
      val adapter = (recyclerView!!.adapter as? EpoxyControllerAdapter)
          ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
      val layoutManager = (recyclerView!!.layoutManager as? GridLayoutManager)
          ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
      // Recipe cards take one column, every other model spans the full row
      setLookup(object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          val models = adapter.Www()
          return when {
            // An empty list returns the full span count instead of indexing into it.
            models.isEmpty() -> {
              layoutManager.spanCount
            }
            models[position] is CollectView_ -> 1
            else -> gridLayoutManager.spanCount
          }
        }
      })
    }
  }

  override fun epoxyController(): AsyncPagedListEpoxyController<Recipe> =
      createPagedController(
          { showEmptyState ->
            if (showEmptyState) {
              listOf(
                  EmptyView_()
                      .id("empty-0")
                      .text("咦～你居然还没看过视频？去发现美味吧！")
                      .verticalBias(0.5F)
              )
            } else {
              emptyList()
            }
          },
          { id, model ->
            model?.run {
              CollectView_().id(model.id)
                  .item(CollectItem.fromRecipe(model))
                  .clickListener { view ->
                    TrackUtil.trackClick(
                        model.id,
                        model.name,
                        "recent_view",
                        -1
                    )
                    startActivity(
                        NewRecipeVideoActivity.start(
                            requireContext(), VideoArgs(recipeId = model.id)
                        )
                    )
                  }
            } ?: LoadingViewModel_().id(-id)
          }
      )

  /**
   * Called at the end of initData, but the body is empty, so the list is filled only by the
   * pagedList observer.
   */
  override fun onRefresh() {
  }

  override fun loadMore() {
  }
}
