/*
 * Base for fragments that show an Epoxy-driven list with swipe-to-refresh, with subclasses
 * supplying the controller, view setup, data loading and refresh handling. The controller is
 * created lazily from epoxyController(), first forced in onCreate to restore its saved state, and
 * bound to the recycler view in onCreateView. After onViewCreated runs initView then initData,
 * invalidate turns state changes into model rebuilds until onDestroyView tears the wiring down.
 */
package com.selrolix.dalsaren.common.ui

import com.draberia.dalsaren.common.ui.LCRecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.selrolix.dalsaren.common.R
import com.draberia.dalsaren.common.core.BaseEpoxyController

@Suppress("LeakingThis")
abstract class BaseListFragment : BaseSimpleMvrxFragment() {
  @LayoutRes open var layoutRes: Int = 0
  lateinit var recyclerView: LCRecyclerView
  lateinit var swipeRefreshLayout: SwipeRefreshLayout

  /**
   * Does nothing when the controller is not a BaseEpoxyController, so the lookup is silently
   * dropped.
   */
  fun setSpanSizeLookup(lookup: GridLayoutManager.SpanSizeLookup) {
    (epoxyController as? BaseEpoxyController)?.setLookup(lookup)
  }

  abstract fun epoxyController(): EpoxyController

  val epoxyController by lazy(LazyThreadSafetyMode.NONE) {
    epoxyController()
  }

  val visibilityTracker by lazy(LazyThreadSafetyMode.NONE) {
    EpoxyVisibilityTracker()
  }

  /**
   * The cast throws if the recycler view holds another adapter, and reading this before
   * onCreateView throws too; the result is a copy, not the live list.
   */
  val models: List<EpoxyModel<*>> get() = (recyclerView.adapter as EpoxyControllerAdapter).copyOfModels

  abstract fun initView(view: View)

  abstract fun initData(savedInstanceState: Bundle?)

  override fun invalidate() {
    recyclerView.requestModelBuild()
  }

  open fun loadMore() {}

  abstract fun onRefresh()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    epoxyController.onRestoreInstanceState(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Zero selects the default layout; a custom one must contain both ids looked up below.
    val view = inflater.inflate(
      if (layoutRes == 0) R.layout.view_lanfan_base_list else layoutRes,
      container,
      false
    )
    recyclerView = view.findViewById(R.id.fragment_base_lanfan_EpoxyRecyclerView)
    swipeRefreshLayout = view.findViewById(R.id.fragment_base_lanfan_SwipeRefreshLayout)
    recyclerView.setController(epoxyController)
    recyclerView.itemAnimator = null
    swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
      override fun onRefresh() {
        // Showing the indicator first keeps it on while onRefresh loads; the posted check skips a
        // redundant set, since the swipe already started it.
        this@BaseListFragment.showRefreshing(true)
        this@BaseListFragment.onRefresh()
      }
    })
    visibilityTracker.attach(recyclerView)

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView(view)
    initData(savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    epoxyController.onSaveInstanceState(outState)
  }

  override fun onDestroyView() {
    epoxyController.cancelPendingModelBuild()
    visibilityTracker.detach(recyclerView)
    recyclerView.clearOnScrollListeners()
    recyclerView.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
    super.onDestroyView()
  }

  fun showRefreshing(refreshing: Boolean) {
    // A disabled layout ignores both showing and hiding, so its indicator is left as it is.
    if (!swipeRefreshLayout.isEnabled) return
    // Ensure correct state.
    swipeRefreshLayout.post(object : Runnable {
      override fun run() {
        if (refreshing == swipeRefreshLayout.isRefreshing) return
        swipeRefreshLayout.setRefreshing(refreshing)
      }
    })
  }
}
