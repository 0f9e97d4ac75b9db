/*
 * Shows an Epoxy-driven list with swipe-to-refresh inside a dialog, leaving model building, view
 * setup and data loading to subclasses. The controller comes from the subclass's epoxyController()
 * on first use, which onCreate forces when it restores the controller's saved state. onCreateView
 * inflates the layout, binds the recycler view to that controller and attaches the visibility
 * tracker. onViewCreated then calls initView followed by initData. onDestroyView undoes the
 * wiring, and invalidate turns state changes into a model rebuild.
 */
package com.selrolix.dalsaren.common.ui

import com.draberia.dalsaren.common.ui.LCRecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.common.R

@Suppress("LeakingThis")
abstract class BaseListDialogFragment : BaseSimpleDialog() {
  @LayoutRes open var layoutRes: Int = 0

  lateinit var recyclerView: LCRecyclerView
  lateinit var swipeRefreshLayout: SwipeRefreshLayout

  abstract fun epoxyController(): EpoxyController

  private val lifecycleScopeLazy = lazy(LazyThreadSafetyMode.NONE) {
    AndroidLifecycleScopeProvider.from(this)
  }
  val lifecycleScope: AndroidLifecycleScopeProvider get() = lifecycleScopeLazy.value

  /**
   * Without synchronization, so epoxyController() runs once as long as the first access stays on
   * one thread.
   */
  private val epoxyControllerLazy = lazy(LazyThreadSafetyMode.NONE) {
    epoxyController()
  }
  val epoxyController get() = epoxyControllerLazy.value

  private val visibilityTrackerLazy = lazy(LazyThreadSafetyMode.NONE) {
    EpoxyVisibilityTracker()
  }

  val visibilityTracker get() = visibilityTrackerLazy.value

  abstract fun initView(view: View)

  abstract fun initData(savedInstanceState: Bundle?)

  /**
   * recyclerView is lateinit, so calling this before onCreateView throws.
   */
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
    // A layoutRes of 0 selects the default layout; a custom layout must still contain both ids
    // looked up below.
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
        // The indicator is set before the subclass callback; a swipe has usually started it
        // already, so the posted check in showRefreshing then does nothing.
        this@BaseListDialogFragment.showRefreshing(true)
        this@BaseListDialogFragment.onRefresh()
      }
    })
    visibilityTracker.attach(recyclerView)

    return view
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    initView(view)
    initData(savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    epoxyController.onSaveInstanceState(outState)
  }

  override fun onDestroyView() {
    // Pending builds are cancelled before the tracker is detached, so no queued build runs against
    // the view being torn down.
    epoxyController.cancelPendingModelBuild()
    visibilityTracker.detach(recyclerView)
    recyclerView.clearOnScrollListeners()
    super.onDestroyView()
  }

  fun showRefreshing(refreshing: Boolean) {
    // Ensure correct state.
    swipeRefreshLayout.post(object : Runnable {
      override fun run() {
        if (refreshing == swipeRefreshLayout.isRefreshing) return
        swipeRefreshLayout.setRefreshing(refreshing)
      }
    })
  }
}
