/*
 * Shows an Epoxy-driven list inside a swipe-to-refresh layout in a dialog fragment, and uses the
 * default list layout when the subclass passes 0. The subclass supplies the controller through
 * epoxyController(). It is created lazily, restored in onCreate, bound to the recycler in
 * onCreateView, saved with the fragment state and has pending builds cancelled in onDestroyView.
 * recyclerView and swipeRefreshLayout are lateinit, so they are only usable between onCreateView
 * and onDestroyView.
 */
package com.draberia.dalsaren.common.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.draberia.dalsaren.common.ui.listener.IRefresh
import com.selrolix.dalsaren.common.R

abstract class BaseListDialogFragmentFragment(
    anim:Boolean = false,
    private val contentLayoutId:Int = 0
) : BaseMavDialogFragment(
    anim,
    contentLayoutId = if (contentLayoutId == 0) R.layout.view_lanfan_base_list else contentLayoutId
), IRefresh {

    lateinit var recyclerView: LCRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * First accessed in onCreate, so the subclass's epoxyController() runs before any view exists;
     * NONE means no locking, so it must only be touched on the main thread.
     */
    val epoxyController by lazy(LazyThreadSafetyMode.NONE) { epoxyController() }
    abstract fun epoxyController(): EpoxyController


    /**
     * Pass the result as the fragment's arguments so that Mavericks, which reads this key, can
     * find arg.
     */
    fun generateArgs(arg:Parcelable) = Bundle().also {
        it.putParcelable("mavericks:arg",arg)
    }


    private val visibilityTracker by lazy(LazyThreadSafetyMode.NONE) { EpoxyVisibilityTracker() }


    override fun invalidate() {
        recyclerView.Wwwwwwwwwwwwwwwwwwwww()
    }


    /** 获取RV 内 EpoxyModel copy */
    fun getCopyModels():List<EpoxyModel<*>> {
        return (recyclerView.adapter as EpoxyControllerAdapter).Wwwww()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first launch; restoring here puts the state in place
        // before the controller is bound in onCreateView.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also{
            recyclerView = it.findViewById(R.id.fragment_base_lanfan_EpoxyRecyclerView)
            swipeRefreshLayout = it.findViewById(R.id.fragment_base_lanfan_SwipeRefreshLayout)

            recyclerView.setController(epoxyController)
            recyclerView.itemAnimator = null
            swipeRefreshLayout.setOnRefreshListener {
                // Nothing here turns the spinner off, so the subclass must call
                // showRefreshing(false) when its load ends.
                showRefreshing(true)
                onRefresh()
            }

            visibilityTracker.Wwwwwwwwwwwwwwwwwwwwwww(recyclerView)

        }
    }

    override fun onDestroyView() {
        // These calls run before super.onDestroyView while recyclerView is still the current
        // view's list.
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.Wwwwwwwwwwwwwwwwwwwwww(recyclerView)
        recyclerView.clearOnScrollListeners()
        super.onDestroyView()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }


    fun showRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.post {
            // The check runs inside the posted block, so it compares against the state at run
            // time, e.g. a second showRefreshing(true) while already refreshing changes nothing.
            if (refreshing == swipeRefreshLayout.isRefreshing) return@post
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    override fun onRefresh() = super.onRefresh()


}
