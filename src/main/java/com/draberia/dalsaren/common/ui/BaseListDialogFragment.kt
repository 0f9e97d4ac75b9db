/*
 * Base dialog that hosts an Epoxy-driven RecyclerView inside a SwipeRefreshLayout. onCreateView
 * inflates the layout, binds the subclass's controller and wires pull-to-refresh. onViewCreated
 * then hands off to the subclass's initView and initData. The controller's state is saved and
 * restored alongside the fragment, and pending model builds plus the visibility tracker are
 * released in onDestroyView.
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
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.common.R
import kotlin.LazyThreadSafetyMode

abstract class BaseListDialogFragment(
    anim: Boolean = false,
) : BaseSimpleDialog(anim, false) {

    /**
     * Assigned in onCreateView; touching it or swipeRefreshLayout before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: LCRecyclerView

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /*用于管理事件流在 activity view、fragment生命周期。自动在销毁的时候断开流*/
    val lifecycleScope: AndroidLifecycleScopeProvider by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * Built once from the subclass's epoxyController() factory on first access, which happens in
     * onCreate.
     */
    val epoxyController: EpoxyController by lazy(LazyThreadSafetyMode.NONE) {
        epoxyController()
    }

    val visibilityTracker: EpoxyVisibilityTracker by lazy(LazyThreadSafetyMode.NONE) {
        EpoxyVisibilityTracker()
    }

    /**
     * 0 selects the default layout; any custom layout must still contain both view ids looked up
     * below.
     */
    open val layoutRes: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores controller state before any view exists, so the first model build already sees
        // it.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            if (layoutRes == 0) {
                R.layout.view_lanfan_base_list
            } else {
                layoutRes
            }, container, false
        )
        recyclerView =
            view.findViewById(R.id.fragment_base_lanfan_EpoxyRecyclerView)
        swipeRefreshLayout =
            view.findViewById(R.id.fragment_base_lanfan_SwipeRefreshLayout)
        recyclerView.setController(epoxyController)
        recyclerView.setItemAnimator(null)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Shows the spinner before delegating; the subclass has to call
                // showRefreshing(false) when its data arrives.
                showRefreshing(true)
                this@BaseListDialogFragment.onRefresh()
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

    override fun onDestroyView() {
        // Cancel any pending epoxy model builds since the fragment will be destroyed
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * Triggers a model rebuild, so it needs the view to have been created.
     */
    override fun invalidate() {
        recyclerView.requestModelBuild()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    open fun loadMore() {
    }

    abstract fun onRefresh()

    abstract fun initView(view: View)

    abstract fun initData(savedInstanceState: Bundle?)

    fun getCopyModels(): MutableList<EpoxyModel<*>> {
        val adapter = recyclerView.adapter
        // The cast throws if the RecyclerView's adapter is not the Epoxy controller adapter.
        val epoxyAdapter = adapter as EpoxyControllerAdapter
        return epoxyAdapter.copyOfModels
    }

    fun generateArgs(arg: Parcelable): Bundle {
        val args = Bundle()
        // Callers read the argument back with this same key.
        args.putParcelable("mvrx:arg", arg)
        return args
    }

    abstract fun epoxyController(): EpoxyController

    fun showRefreshing(refreshing: Boolean) {
        // Posted to the view's queue, so it is applied on the UI thread after pending layout. It
        // is skipped when the state already matches, so repeated calls do not restart the
        // animation.
        swipeRefreshLayout.post(object : Runnable {
            override fun run() {
                if (refreshing == swipeRefreshLayout.isRefreshing) {
                    return
                }
                swipeRefreshLayout.isRefreshing = refreshing
            }
        })
    }
}
