/*
 * Hosts an Epoxy-driven list inside a bottom sheet with pull-to-refresh, a loading dialog and
 * empty/error texts. onCreateView inflates the layout, wires the controller, the refresh listener
 * and the visibility tracker, and then onViewCreated hands over to the subclass's initView and
 * initData. Mavericks state changes reach invalidate, and onStart posts one invalidate so the list
 * is rebuilt each time the sheet becomes visible. onDestroyView undoes the view wiring in reverse,
 * and onDestroy cancels the dialog.
 */
package com.selrolix.dalsaren.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.mvrx.MavericksView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.IStateLayout
import com.selrolix.dalsaren.util.LCLogger

abstract class BaseBottomSheetDialogListFragment : BaseBottomSheetDialogFragment(), MavericksView, IStateLayout {
    /**
     * Zero means the default layout is used. Any custom layout must still contain views with the
     * ids recyclerView and swipeRefreshLayout.
     */
    open val layoutRes: Int = 0
    companion object {
        private const val TAG = "BaseBottomSheetDialogListFragment"
    }

    lateinit var recyclerView: LCRecyclerView

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    val epoxyController: EpoxyController by lazy(LazyThreadSafetyMode.NONE) {
        epoxyController()
    }

    val visibilityTracker: EpoxyVisibilityTracker by lazy(LazyThreadSafetyMode.NONE) { EpoxyVisibilityTracker() }

    override var statusEmptyText: String = AOSPUtils.getString(R.string.base_empty_view_text)

    open var statusErrorHintText: String = AOSPUtils.getString(R.string.base_error_view_text)

    override var statusErrorRetryText: String = AOSPUtils.getString(R.string.base_error_view_retry_text)

    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Retry hands the same isLoadMore flag to loadOrRefresh, so retrying a failed page load does
     * not restart from the first page.
     */
    override fun retryWhenLoadFail(isLoadMore: Boolean) = loadOrRefresh(isLoadMore)

    override fun onLoadEmpty() {}

    override fun invalidate() {
        recyclerView.requestModelBuild()
    }

    open fun showLoading(show: Boolean) {
        // Posting defers the dialog change to the view's message queue. If the view is gone, view
        // is null and the request is dropped.
        view?.post {
            if (!show) {
                loadingDialog.dismiss()
            } else {
                loadingDialog.show()
            }
        }
    }

    fun showRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.post {
            // Skips redundant writes, so a refresh already started by the swipe gesture is not set
            // again.
            if (refreshing == swipeRefreshLayout.isRefreshing) {
                return@post
            }
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwnerLiveData.value ?: this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the controller's saved state before any view exists. savedInstanceState is null
        // on first creation.
        epoxyController.onRestoreInstanceState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            if (layoutRes == 0) R.layout.fragment_base_bottom_sheet_dialog_list_layout else layoutRes,
            container,
            false
        ).also { view ->

            recyclerView = view.findViewById(R.id.recyclerView)
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)

            recyclerView.setController(epoxyController)
            recyclerView.setItemAnimator(null)

            swipeRefreshLayout.setOnRefreshListener {
                // The indicator is set right away, before the subclass's onRefresh starts its
                // work.
                showRefreshing(true)
                onRefresh()
            }

            // The tracker is detached from the same recyclerView in onDestroyView.
            visibilityTracker.attach(recyclerView)
        }
    }

    abstract fun epoxyController(): EpoxyController

    abstract fun initView(view: View)

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    override fun onDestroyView() {
        // Teardown order matters: pending model builds are cancelled and the tracker is detached
        // while recyclerView is still attached. Then queued runnables on the view's handler are
        // removed, so posted loading or refresh toggles do not run after the view is gone.
        epoxyController.cancelPendingModelBuild()
        visibilityTracker.detach(recyclerView)
        recyclerView.clearOnScrollListeners()
        view?.handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        loadingDialog.cancel()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        epoxyController.onSaveInstanceState(outState)
    }

    open fun initLoadingState(loadingState: MutableLiveData<Pair<Int, String>>) {
        // Observes with the fragment as owner, so updates arrive for the fragment's lifetime
        // rather than the view's.
        loadingState.observe(this) {
            LCLogger.d(javaClass.simpleName, "加载状态:${it.first}, msg = ${it.second}")
            // 0 shows the refresh indicator, 1 hides it, 4 rebuilds the models
            showRefreshing(it.first == 0)
            when (it.first) {
                1 -> {
                    showRefreshing(false)
                }
                4 -> epoxyController.requestModelBuild()
                else -> {
                }
            }
        }
    }
}
