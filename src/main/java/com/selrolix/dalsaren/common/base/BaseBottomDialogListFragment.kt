/*
 * Base for bottom-sheet dialog fragments that show a list through a RecyclerView driven by a
 * subclass-supplied Epoxy controller, with pull-to-refresh and a modal loading dialog.
 * onCreateView finds the list and refresh views in the inflated layout, attaches the controller
 * and visibility tracker, and routes swipes to showRefreshing and onRefresh. Model rebuilds happen
 * on onStart, through Mavericks invalidate, and when an observed loading state reports mode 4.
 * onDestroyView reverses the view wiring, while controller state is saved and restored across
 * instance-state bundles.
 */
package com.selrolix.dalsaren.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.MavericksView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.epoxy.IEpoxy
import com.selrolix.dalsaren.util.LCLogger
import kotlin.LazyThreadSafetyMode

/**
 * bottom-sheet dialog list fragment base
 */
abstract class BaseBottomDialogListFragment(@LayoutRes private val contentLayoutId: Int = 0) :
        BaseBottomDialogFragment(contentLayoutId), MavericksView, IEpoxy {

    /**
     * Both are lateinit and set only in onCreateView from the ids recyclerView and
     * swipeRefreshLayout, so the layout must contain them. Calling invalidate, showRefreshing or
     * onDestroyView before they are set throws.
     */
    lateinit var recyclerView: LCRecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Created once from the subclass's epoxyController(). The NONE mode does no locking, so first
     * access must come from a single thread.
     */
    val epoxyController: EpoxyController by lazy(LazyThreadSafetyMode.NONE) {
        epoxyController()
    }

    val visibilityTracker: EpoxyVisibilityTracker by lazy(LazyThreadSafetyMode.NONE) { EpoxyVisibilityTracker() }

    /**
     * Subscriptions follow the view lifecycle once a view exists, and the fragment itself before
     * that.
     */
    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    override fun getStatusEmptyText(): String = AOSPUtils.getString(R.string.lc_common_empty_load)

    override fun getDefaultErrorText(): String = AOSPUtils.getString(R.string.lc_common_error_load)

    override fun getStatusErrorRetryText(): String = AOSPUtils.getString(R.string.lc_common_retry)

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so saved controller state is in place before onCreateView
        // attaches the controller.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.apply {
            recyclerView = findViewById(R.id.recyclerView)
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
            recyclerView.setController(epoxyController)
            recyclerView.itemAnimator = null
            swipeRefreshLayout.setOnRefreshListener {
                showRefreshing(true)
                onRefresh()
            }
            visibilityTracker.attach(recyclerView)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the list each time the fragment becomes started.
        postInvalidate()
    }

    override fun onDestroy() {
        // Because the dialog is lazy, this first access creates it if it was never shown.
        loadingDialog.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops pending builds and tracker or scroll callbacks before the RecyclerView is torn
        // down, then drops anything queued on the root view's handler.
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()
        view?.handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @CallSuper
    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String>>) {
        // Mode 0 turns the spinner on and any other mode turns it off. For example, (4, msg) hides
        // the spinner and then requests a model build.
        loadingState.observe(this, Observer<Pair<Int, String>> {
            val loadingMode = it.first
            val msg = it.second
            LCLogger.logDebug(javaClass.simpleName, "加载状态:$loadingMode, msg = $msg")
            showRefreshing(loadingMode == 0)
            when (loadingMode) {
                1 -> {
                    showRefreshing(false)
                }
                4 -> {
                    epoxyController.requestModelBuild()
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    fun showRefreshing(b: Boolean) {
        // Posted to the refresh view's queue, and skipped when the spinner already has the
        // requested state.
        swipeRefreshLayout.post(Runnable {
            if (b == swipeRefreshLayout.isRefreshing) {
                return@Runnable
            }
            swipeRefreshLayout.isRefreshing = b
        })
    }

    override fun invalidate() {
        recyclerView.requestModelBuild()
    }

    override fun showLoading(show: Boolean) {
        // Posted to the root view, so nothing happens when the view is null.
        view?.post {
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    abstract fun epoxyController(): EpoxyController

    companion object {
        private const val TAG = "BaseBottomSheetDialogListFragment"
    }

}
