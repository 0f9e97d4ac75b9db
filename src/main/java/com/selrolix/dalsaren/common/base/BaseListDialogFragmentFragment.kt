/*
 * Base dialog fragment that shows an Epoxy-driven list inside a swipe-to-refresh layout. The
 * controller is created lazily in onCreate, where its saved state is restored, and it is saved
 * again with the instance state. onCreateView looks up the list and refresh views, attaches the
 * controller and the visibility tracker, and onDestroyView detaches them in reverse order. A
 * LiveData of (code, message) pairs drives the refresh indicator and model rebuilds.
 */
package com.selrolix.dalsaren.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.isFullScreen
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.IdeLoadImageListener
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.util.LCLogger

/**
 * The anim, bottom and layout arguments go straight to BasicDialogFragment. The layout must
 * contain the list and swipe_refresh views, because onCreateView assigns them to lateinit fields
 * without null checks.
 */
abstract class BaseListDialogFragmentFragment constructor(
    anim: Boolean = false,
    bottom: Boolean = false,
    private val contentLayoutId: Int = R.layout.common_fragment_list
) : BasicDialogFragment(anim, bottom,contentLayoutId), IEpoxy {

    /**
     * This is called once, on first access to epoxyController, which happens in onCreate, so the
     * subclass must be able to build its controller before any view exists.
     */
    abstract fun epoxyController(): EpoxyController

    lateinit var recyclerView: LCRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    open val slidingLoadImageMode: Boolean
        get() = false

    val epoxyController: EpoxyController by lazy(LazyThreadSafetyMode.NONE) {
        epoxyController()
    }

    val visibilityTracker: EpoxyVisibilityTracker by lazy(LazyThreadSafetyMode.NONE) {
        EpoxyVisibilityTracker()
    }

    private val ideLoadImageListener: IdeLoadImageListener by lazy(LazyThreadSafetyMode.NONE) {
        IdeLoadImageListener()
    }

    /**
     * Subscriptions follow the view's lifecycle while a view exists, and fall back to the
     * fragment's own lifecycle before the view is created or after it is destroyed.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String>>) {
        loadingState.observe(this) {
            val state = it.first
            val msg = it.second
            LCLogger.logDebug(javaClass.simpleName, "加载状态:$state, msg = ${msg}")

            // 0 shows the refresh indicator, 1 hides it, 4 rebuilds the models
            showRefreshing(state == 0)
            when (state) {
                1 -> {
                    showRefreshing(false)
                }

                4 -> {
                    epoxyController.requestModelBuild()
                }
            }

        }
    }

    override fun initView(view: View) {
        // This is true only when an activity is attached and its window is full screen; a null
        // activity or window counts as not full screen.
        val add = activity?.window?.let { isFullScreen(it) } == true
        // In full screen the spacer takes the status bar's height so the content starts below the
        // bar; otherwise it collapses to zero. A layout without the spacer is skipped by the safe
        // calls.
        if (add) {
            view.findViewById<View>(R.id.bg_immersive_layout)?.layoutParams?.height =
                BarUtils.getStatusBarHeight()
        }else{
            view.findViewById<View>(R.id.bg_immersive_layout)?.layoutParams?.height = 0
        }

        // The scroll listener is added only when a subclass overrides slidingLoadImageMode to
        // return true.
        if (slidingLoadImageMode)
            recyclerView.addOnScrollListener(ideLoadImageListener)
    }

    override fun invalidate() {
        recyclerView.requestModelBuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle on first creation is passed through unchanged.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.run {
            recyclerView = findViewById(R.id.list)
            swipeRefreshLayout = findViewById(R.id.swipe_refresh)


            recyclerView.setController(epoxyController)
            // With no item animator, model updates appear without change animations.
            recyclerView.itemAnimator = null
            // A pull turns the indicator on and calls onRefresh. The indicator stays on until a
            // later showRefreshing(false), for example when the loading state reports 1.
            swipeRefreshLayout.setOnRefreshListener {
                showRefreshing(true)
                onRefresh()
            }
            visibilityTracker.attach(recyclerView)
        }

        return view
    }

    override fun onDestroyView() {
        // The pending model build is cancelled first so it cannot run against a list that is being
        // cleared; the tracker and scroll listeners are removed before super tears down the view.
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()


        recyclerView.clear()
        super.onDestroyView()


    }

    /**
     * 保存 Epoxy 的状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    fun showRefreshing(show: Boolean) {
        swipeRefreshLayout.post {
            // The comparison runs inside the posted block, against the value current at that time,
            // so two show(true) calls in a row set the indicator only once.
            if (show == swipeRefreshLayout.isRefreshing) {
                return@post
            } else {
                swipeRefreshLayout.isRefreshing = show
            }
        }
    }


}
