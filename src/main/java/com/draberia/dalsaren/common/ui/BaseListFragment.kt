/*
 * Provides a fragment base that shows an Epoxy-driven list inside a swipe-to-refresh layout, and
 * uses the default list layout when 0 is passed. The subclass's controller is created lazily,
 * restored in onCreate, bound in onCreateView and saved in onSaveInstanceState, and invalidate
 * asks the recycler for a model rebuild. Pulling shows the spinner and calls onRefresh, which does
 * nothing unless overridden. onDestroyView cancels builds, detaches the tracker and clears the
 * recycler before the base class drops the view, so the lateinit views are valid only between
 * onCreateView and onDestroyView.
 */
package com.draberia.dalsaren.common.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.listener.IRefresh
import com.selrolix.dalsaren.common.R

abstract class BaseListFragment @JvmOverloads constructor(
    private val contentLayoutId:Int = 0
) : BaseMavFragment(
    contentLayoutId = if (contentLayoutId == 0) R.layout.view_lanfan_base_list else contentLayoutId
), IRefresh {

    lateinit var recyclerView: LCRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * NONE means no locking, and the first access happens in onCreate, before any view exists.
     */
    private val epoxyControllerInstance by lazy(LazyThreadSafetyMode.NONE) { epoxyController() }
    abstract fun epoxyController(): EpoxyController

    fun requireEpoxyController() = epoxyControllerInstance
    fun requireSwipeRefreshLayout() = swipeRefreshLayout
    fun requireRecyclerView() = recyclerView

    /** 对 Mavericks 参数 "mavericks:arg" 的封装 */
    fun generateArgs(arg:Parcelable) = Bundle().also {
        it.putParcelable("mavericks:arg",arg)
    }


    val visibilityTracker by lazy(LazyThreadSafetyMode.NONE) { EpoxyVisibilityTracker() }

    /** 获取RV 内 EpoxyModel copy */
    fun getCopyModels():List<EpoxyModel<*>> {
        // Throws if called before onCreateView, because of the lateinit recyclerView, or if the
        // adapter is not an EpoxyControllerAdapter.
        return (recyclerView.adapter as EpoxyControllerAdapter).copyOfModels
    }


    override fun invalidate() {
        // Requires the view to exist, since recyclerView is lateinit.
        recyclerView.requestModelBuild()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyControllerInstance.onRestoreInstanceState(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also{
            recyclerView = it.findViewById(R.id.fragment_base_lanfan_EpoxyRecyclerView)
            swipeRefreshLayout = it.findViewById(R.id.fragment_base_lanfan_SwipeRefreshLayout)

            recyclerView.setController(epoxyControllerInstance)
            recyclerView.itemAnimator = null
            swipeRefreshLayout.setOnRefreshListener {
                showRefreshing(true)
                onRefresh()
            }


            visibilityTracker.attach(recyclerView)

        }
    }

    override fun onDestroyView() {
        epoxyControllerInstance.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()
        recyclerView.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyControllerInstance.onSaveInstanceState(outState)
    }


    fun showRefreshing(refreshing: Boolean) {
        // A disabled layout ignores both on and off requests.
        if (swipeRefreshLayout.isEnabled.not()) return
        // Posted to the recycler, and the check inside compares against the state when it runs,
        // e.g. two quick true calls set it only once.
        recyclerView.post {
            if (refreshing == swipeRefreshLayout.isRefreshing) return@post
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }


    fun setGridLookUp(lookup: GridLayoutManager.SpanSizeLookup)
    {
        (epoxyControllerInstance as? BaseEpoxyController)?.lookup = lookup
    }

    /**
     * Empty by default, so after a pull the spinner stays on until a subclass calls
     * showRefreshing(false).
     */
    override fun onRefresh() {}


}
