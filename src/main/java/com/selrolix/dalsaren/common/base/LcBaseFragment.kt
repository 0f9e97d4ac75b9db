/*
 * Gives list screens a shared base that inflates a layout holding a recycler view and a
 * swipe-refresh layout, binds the subclass's Epoxy controller to the recycler, and tears that
 * wiring down again. onCreateView finds both views and attaches the controller, refresh listener
 * and visibility tracker, and onDestroyView undoes this before the superclass runs. Controller
 * state goes through the saved Bundle, while invalidate and observed loading states trigger model
 * rebuilds and stop the spinner. recyclerView and swipeRefreshLayout are lateinit, so any member
 * reading them needs onCreateView to have found both views first.
 */
package com.selrolix.dalsaren.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.Async
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.IdeLoadImageListener
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.util.LCLogger

import kotlin.LazyThreadSafetyMode

/**
 * 基于 Epoxy 列表的 Fragment 基类，通用的列表视图及下拉刷新
 */
abstract class LcBaseFragment(@LayoutRes private val contentLayoutId: Int = R.layout.common_fragment_basic_list_ptrl) :
    BasicFragment(contentLayoutId), IEpoxy {

    /**
     * Subclasses return true to add the image-loading scroll listener in initView, and the
     * listener is only created in that case.
     */
    open val slidingLoadImageMode: Boolean
        get() = false

    private val ideLoadImageListener by lazy(LazyThreadSafetyMode.NONE) {
        IdeLoadImageListener()
    }

    /**
     * Built once per fragment instance from the subclass's epoxyController(), so the same
     * controller survives view recreation and can be restored in onCreate before any view exists.
     */
    val epoxyController by lazy(LazyThreadSafetyMode.NONE) { epoxyController() }

    lateinit var recyclerView: LCRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    val visibilityTracker by lazy(LazyThreadSafetyMode.NONE) { EpoxyVisibilityTracker() }

    abstract fun epoxyController(): EpoxyController

    override fun initView(view: View) {
        if (slidingLoadImageMode) {
            recyclerView.addOnScrollListener(ideLoadImageListener)
        }
    }

    override fun invalidate() {
        recyclerView.requestModelBuild()
    }

    fun showRefreshing(showRefreshing: Boolean) {
        // A disabled refresh layout is never toggled.
        if (!swipeRefreshLayout.isEnabled) {
            return
        }
        // The change runs later from the recycler's message queue, and the check inside skips a
        // write that would change nothing, e.g. showRefreshing(false) while already idle.
        recyclerView.post {
            if (showRefreshing == swipeRefreshLayout.isRefreshing) {
                return@post
            }
            swipeRefreshLayout.isRefreshing = showRefreshing
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let {
            recyclerView = it.findViewById(R.id.fragment_no_ctrl_recycler_view)
            swipeRefreshLayout = it.findViewById(R.id.fragment_no_ctrl_swipe_refresh)
            recyclerView.setController(epoxyController)
            recyclerView.itemAnimator = null

            swipeRefreshLayout.setOnRefreshListener {
                // The spinner is hidden as soon as the user pulls, before the subclass's onRefresh
                // runs.
                showRefreshing(false)
                onRefresh()
            }
            visibilityTracker.attach(recyclerView)
        }
        return rootView
    }

    override fun onDestroyView() {
        // Pending builds are cancelled first so that none runs against the recycler cleared below.
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()
        recyclerView.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    /**
     * 监听加载成功和失败的状态
     *
     * @param loadingState
     */
    fun <M : String?> initLoadingState(loadingState: MutableLiveData<Pair<Int, M>>) {
        // viewLifecycleOwner is read here, so this must be called while the view exists, and the
        // observer stops when the view is destroyed.
        loadingState.observe(viewLifecycleOwner, { (state, msg) ->
            LCLogger.logDebug(javaClass.simpleName, "加载状态:$state, msg = $msg")
            // State 1 only stops the spinner, state 4 also rebuilds the models, and any other
            // value is ignored.
            when (state) {
                1 -> {
                    showRefreshing(false)
                }
                4 -> {
                    showRefreshing(false)
                    epoxyController.requestModelBuild()
                }
                else -> {
                    // do nothing
                }
            }
        })
    }

    /**
     * The forms the list screens call from their controller builders: checkListStatus and
     * addInvisibleLoadMoreView with this controller.
     */
    open fun EpoxyController.checkStatus(list: List<*>, request: Async<*>): Boolean =
        checkListStatus(this, list, request)

    /**
     * Passes this controller as the first argument to addInvisibleLoadMoreView and forwards the
     * other three arguments unchanged.
     */
    fun EpoxyController.addInvisibleLoadMoreViewDefault(
        isLoadMore: Boolean,
        loadMoreState: Pair<Int, String>?,
        position: Int
    ) = addInvisibleLoadMoreView(this, isLoadMore, loadMoreState, position)
}
