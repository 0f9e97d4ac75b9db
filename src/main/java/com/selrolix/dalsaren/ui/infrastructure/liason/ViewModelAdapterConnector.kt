package com.selrolix.dalsaren.ui.infrastructure.liason

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.whenItemVisible
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.util.LCLogger

/**
 * Subclass this will make easier to wire view-model and adapter when the view
 * model is derived from [CursorPagedViewModel]
 *
 * [T] is the item type
 */
open class ViewModelAdapterConnector<T>(
    val viewModel: TypicalCursorPagedViewModel<T>,
    val baseRecyclerViewAdapter: TypicalBaseAdapter<T>,
    val swipeRefreshLayout: SwipeRefreshLayout?,
    private val recyclerView: RecyclerView? = null

) {

    /**
     * Each CONFIG_ constant is a distinct bit, so they combine with `or` into the mask passed to
     * setup().
     */
    companion object {

        /**
         * It binds loading status to adapter status
         */
        const val CONFIG_CONNECT_STATUS = 0b1

        /**
         * To indicate whether to pass listData to adapter
         */
        const val CONFIG_PASS_DATA = 0b10

        /**
         * Setup auto-load-more function
         */
        const val CONFIG_AUTO_LOAD_MORE = 0b100

        /**
         * Enable auto-load-more UI
         */
        const val CONFIG_AUTO_LOAD_MORE_ENABLE_UI = 0b1000

        /**
         * Setup swipe-refresh functionality
         */
        const val CONFIG_SWIPE_REFRESH = 0b10000

        /**
         * Toast error message
         */
        const val CONFIG_TOAST_ERR_MSG = 0b100000

        /**
         * Show a retry page for error scenario
         */
        const val CONFIG_FALLBACK_EMPTY_VIEW = 0b1000000

        /**
         * Show a loading spinning view while initial loading
         */
        const val CONFIG_INITIAL_EMPTY_VIEW = 0b10000000

        /**
         * Show a no-data message to user
         */
        const val CONFIG_NO_DATA_EMPTY_VIEW = 0b100000000

        /**
         * All nine bits set, 0b111111111 (511). Drop a feature with DEFAULT_CONFIG and
         * CONFIG_X.inv().
         */
        const val DEFAULT_CONFIG =
            CONFIG_CONNECT_STATUS or CONFIG_PASS_DATA or CONFIG_AUTO_LOAD_MORE or CONFIG_AUTO_LOAD_MORE_ENABLE_UI or CONFIG_SWIPE_REFRESH or
                    CONFIG_TOAST_ERR_MSG or CONFIG_FALLBACK_EMPTY_VIEW or CONFIG_INITIAL_EMPTY_VIEW or CONFIG_NO_DATA_EMPTY_VIEW

        @JvmStatic
        fun <T> with(
            viewModel: CursorPagedViewModel<T>,
            baseAdapter: BaseQuickAdapter<T, *>,
            swipeRefreshLayout: SwipeRefreshLayout?,
            recyclerView: RecyclerView? = null
        ): ViewModelAdapterConnector<T> {
            // Adapts the concrete view model and adapter to the Typical* types this class is
            // written against.
            return ViewModelAdapterConnector(
                CursorPagedViewModelWrapper(viewModel),
                BaseQuickAdapterWrapper(baseAdapter),
                swipeRefreshLayout,
                recyclerView
            )
        }

        private val logger = LCLogger(tag = TAG)

        private const val TAG = "ViewModelAdapterConnector"
    }

    @set:JvmName("assignRetryClick")
    var retryClick: (() -> Unit)? = null

    /** The setter call form callers use. */
    fun setRetryClick(click: (() -> Unit)?) {
        retryClick = click
    }

    /**
     * A internal observer that listen to [viewModel]'s `liveLoadStatus` to update
     * UI states of [baseRecyclerViewAdapter].
     */
    var loadStatusObserver: Observer<Int>? = null

    /**
     * A internal observer that listen to [viewModel]'s `liveListData` and pass
     * newly fetched data to [baseRecyclerViewAdapter]
     */
    var listDataObserver: Observer<List<T>?>? = null

    /**
     * A internal observer that listen to [viewModel]'s `liveErrorMessage` and
     * toasts non-empty messages
     */
    var errorMessageObserver: Observer<String>? = null

    /**
     * A internal observer that listen to [viewModel]'s `liveException` and
     * set error view of [baseRecyclerViewAdapter] accordingly
     */
    var exceptionObserver: Observer<Throwable>? = null

    /**
     * A internal observer that listen to [viewModel]'s `liveLoadStatus`
     * and set [baseRecyclerViewAdapter]'s no-data view accordingly
     */
    var emptyDataStatusObserver: Observer<Int>? = null

    open fun connectStatusToViews(context: LifecycleOwner) {

        // Any status, including null, stops the refresh spinner. Only non-null values reach the
        // adapter.
        loadStatusObserver = Observer {
            // stop the swipe-refresh indicator once a new load status arrives
            if (swipeRefreshLayout?.isRefreshing == true) {
                swipeRefreshLayout.isRefreshing = false
            }

            it?.apply {
                baseRecyclerViewAdapter.setAdapterStatus(it)
            }
        }
        viewModel.liveLoadStatus.observe(context, loadStatusObserver!!)
    }

    /**
     * Configure how data to be passed from view model to adapter,, can also be considered as
     * a data pipeline, here we use a simplest way to pass data (using liveData), you
     * can override this function to use rx way
     */
    open fun setupDataPassing(context: LifecycleOwner) {
        // Every emission replaces the whole adapter list and notifies a full change. A null list
        // becomes empty, which clears the adapter.
        listDataObserver = Observer {
            baseRecyclerViewAdapter.clearAdapterData()
            val data = it ?: listOf()
            baseRecyclerViewAdapter.addAdapterData(data)
            baseRecyclerViewAdapter.notifyAdapterDataSetChanged()
            recyclerView?.let {
                whenItemVisible(
                    it,
                    0,
                    { view ->
                        AOSPUtils.firstViewOfType(view, ILCPlayer::class.java) != null
                    },
                    {
                        // no-op
                    })
            }
        }
        return viewModel.liveListData.observe(context, listDataObserver!!)
    }

    /**
     * One-shot copy of the current liveListData value. No observer is registered, so later
     * emissions are not passed on.
     */
    open fun setupDataPassing() {
        val data = viewModel.liveListData.value ?: listOf()
        baseRecyclerViewAdapter.clearAdapterData()
        baseRecyclerViewAdapter.addAdapterData(data)
        baseRecyclerViewAdapter.notifyAdapterDataSetChanged()
    }

    fun passData() {
        setupDataPassing()
    }

    /**
     * Clean up functionality, must be called when you don't need
     * bi-directional data pipeline between [viewModel] and [baseRecyclerViewAdapter]
     */
    fun reset() {

        // Only observers kept in these fields are removed. Two of them, the status and no-data
        // observers, both sit on liveLoadStatus. Calling a setup method twice overwrites its
        // field, leaving the earlier observer attached.
        loadStatusObserver?.let {
            viewModel.liveLoadStatus.removeObserver(it)
        }

        listDataObserver?.let {
            viewModel.liveListData.removeObserver(it)
        }

        errorMessageObserver?.let {
            viewModel.liveErrorMessage.removeObserver(it)
        }

        exceptionObserver?.let {
            viewModel.liveException.removeObserver(it)
        }

        emptyDataStatusObserver?.let {
            viewModel.liveLoadStatus.removeObserver(it)
        }
    }

    open fun setAutoLoadMoreUIVisibility(visible: Boolean) {
        baseRecyclerViewAdapter.setLoadMoreUIVisibility(visible)
    }

    /**
     * A sub-class can override this function to offer their own
     * auto-paging approach. However, in that scenario; method like [setAutoLoadMoreUIVisibility]
     * should also be overriten as a pair.
     */
    open fun setupAutoLoadMore() {
        baseRecyclerViewAdapter.setOnLoadMoreListener(object : TypicalBaseAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Skips fire() while the load status is 2, the same status that makes
                // setupEmptyLoadingView show its loading layout.
                if (viewModel.liveLoadStatus.value != 2) {
                    viewModel.fire()
                }
            }
        })
    }

    /**
     * Setup a listener that listen to the swipe refresh request; Then
     * delegating the request to [viewModel]'s `fire` function.
     */
    open fun setupSwipeRefresh() {
        swipeRefreshLayout?.apply {
            // Data is cleared and the view model reset before fire(), so the fetch starts from the
            // reset state. The adapter is notified of the cleared data; the next liveListData
            // emission rebuilds it.
            setOnRefreshListener {
                baseRecyclerViewAdapter.clearAdapterData()
                baseRecyclerViewAdapter.notifyAdapterDataSetChanged()
                viewModel.reset()
                viewModel.fire()
            }
        }
    }

    /**
     * Toast exception's error message.
     */
    open fun setupServerErrorToast(context: LifecycleOwner) {
        // Uses the application context, so the toast does not hold the lifecycle owner. Null and
        // empty messages are ignored.
        errorMessageObserver = Observer {
            it?.apply {
                if (this.isNotEmpty()) {
                    Toast.makeText(LCApp.app, this, Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewModel.liveErrorMessage.observe(context, errorMessageObserver!!)
    }

    /**
     * Setup error-retry UI, the retry button callback can be set
     * by using [retryClick].
     */
    open fun setErrorEmptyView(
        lifecycleOwner: LifecycleOwner,
        hintMessage: String = "",
        retryMessage: String = ""
    ) {

        exceptionObserver = Observer { throwable ->

            throwable?.printStackTrace()

            // An Activity context is preferred for inflating the error view. requireActivity()
            // throws if the fragment is detached. Other owners fall back to the application
            // context.
            val context = when (lifecycleOwner) {
                is Activity -> lifecycleOwner
                is Fragment -> lifecycleOwner.requireActivity()
                else -> LCApp.app
            }

            // retryClick is read at click time, so it can be assigned after setup().
            val hint = if (hintMessage.isNotEmpty()) hintMessage else throwable.getErrorMessage()
            baseRecyclerViewAdapter.setEmptyTextView(context, hint, retryMessage).clickOnce {
                retryClick?.invoke()
            }
        }
        viewModel.liveException.observe(lifecycleOwner, exceptionObserver!!)
    }

    /**
     * Setup loading spinner UI, it will affect end-user's first impression, so keep it in mind :)
     */
    open fun setupEmptyLoadingView(lifecycleOwner: LifecycleOwner) {
        val context = when (lifecycleOwner) {
            is Activity -> lifecycleOwner
            is Fragment -> lifecycleOwner.requireActivity()
            else -> LCApp.app
        }
        // This observer is not stored in a field, so reset() cannot remove it. It stays attached
        // until lifecycleOwner is destroyed.
        viewModel.liveLoadStatus.observe(lifecycleOwner, Observer {
            if (it == 2) {
                baseRecyclerViewAdapter.setLoadingView(R.layout._common_layout_empty_view_loading, context)
            }
        })
    }

    open fun setupNoDataEmptyView(lifecycleOwner: LifecycleOwner) {
        emptyDataStatusObserver = Observer { status ->

            if (status == 8 && baseRecyclerViewAdapter.getAdapterData().isEmpty()) {

                val context = when (lifecycleOwner) {
                    is Activity -> lifecycleOwner
                    is android.app.Fragment -> lifecycleOwner.activity
                    else -> LCApp.app
                }

                baseRecyclerViewAdapter.setNoDataView(context)
            }
        }
        viewModel.liveLoadStatus.observe(lifecycleOwner, emptyDataStatusObserver!!)
    }

    /**
     * Each flag is tested as (config and FLAG) == FLAG, since infix `and` binds tighter than `==`.
     * Steps run in the order written, so the status observer is registered before the data
     * observer on the same owner.
     */
    fun setup(lifecycleOwner: LifecycleOwner, config: Int = DEFAULT_CONFIG) {

        if (config and CONFIG_CONNECT_STATUS == CONFIG_CONNECT_STATUS) {
            connectStatusToViews(lifecycleOwner)
        }

        if (config and CONFIG_PASS_DATA == CONFIG_PASS_DATA) {
            setupDataPassing(lifecycleOwner)
        }

        if (config and CONFIG_AUTO_LOAD_MORE == CONFIG_AUTO_LOAD_MORE) {
            setupAutoLoadMore()
        }

        // Always called, so clearing this bit actively hides the load-more UI rather than leaving
        // the adapter's default.
        if (config and CONFIG_AUTO_LOAD_MORE_ENABLE_UI == CONFIG_AUTO_LOAD_MORE_ENABLE_UI) {
            setAutoLoadMoreUIVisibility(true)
        } else {
            setAutoLoadMoreUIVisibility(false)
        }

        if (config and CONFIG_SWIPE_REFRESH == CONFIG_SWIPE_REFRESH) {
            setupSwipeRefresh()
        }

        if (config and CONFIG_TOAST_ERR_MSG == CONFIG_TOAST_ERR_MSG) {
            setupServerErrorToast(lifecycleOwner)
        }

        if (config and CONFIG_FALLBACK_EMPTY_VIEW == CONFIG_FALLBACK_EMPTY_VIEW) {
            setErrorEmptyView(lifecycleOwner)
        }

        if (config and CONFIG_INITIAL_EMPTY_VIEW == CONFIG_INITIAL_EMPTY_VIEW) {
            setupEmptyLoadingView(lifecycleOwner)
        }

        if (config and CONFIG_NO_DATA_EMPTY_VIEW == CONFIG_NO_DATA_EMPTY_VIEW) {
            setupNoDataEmptyView(lifecycleOwner)
        }
    }
}
