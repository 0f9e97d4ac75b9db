/*
 * Connects a list view model to a RecyclerView adapter and an optional SwipeRefreshLayout. The
 * companion's create wraps a BaseListViewModel and a BaseQuickAdapter so that the connector only
 * talks to ListViewModel and BaseRecyclerViewAdapter. setup reads a bit mask to decide which
 * LiveData observers to register and which load-more and refresh listeners to install. Most of
 * these observers and both listeners are built with the connector itself. List data reaches the
 * adapter through deliverList, which reads the view model's current value and wraps setData
 * between beginUpdate and endUpdate.
 */
package app.loadmore

import app.base.Logger
import app.list.viewmodel.BaseListViewModel
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selrolix.dalsaren.config.LCApp

/**
 * handle the load status, list data, error handle of a view model and the corresponding adapter easily
 */
open class ViewModelAdapterConnector<T>(
    val viewModel: ListViewModel<T>,
    val baseRecyclerViewAdapter: BaseRecyclerViewAdapter<T>,
    val swipeRefreshLayout: SwipeRefreshLayout?,
    private val recyclerView: RecyclerView?
) {

    companion object {

        @JvmField
        val logger = Logger(tag = "ViewModelAdapterConnector")

        /**
         * recyclerView defaults to null, so callers that only need the view model, adapter and
         * refresh layout can leave it out.
         */
        fun <T> create(
            viewModel: BaseListViewModel<T>,
            baseAdapter: BaseQuickAdapter<T, *>,
            swipeRefreshLayout: SwipeRefreshLayout?,
            recyclerView: RecyclerView? = null
        ): ViewModelAdapterConnector<T> {
            // Wraps the view model and adapter so the connector works through ListViewModel and
            // BaseRecyclerViewAdapter.
            val vm = ListViewModelWrapper<T>(viewModel)
            val adapterProxy: BaseRecyclerViewAdapter<T> = QuickAdapterWrapper<T>(baseAdapter)
            return ViewModelAdapterConnector(
                viewModel = vm,
                baseRecyclerViewAdapter = adapterProxy,
                swipeRefreshLayout = swipeRefreshLayout,
                recyclerView = recyclerView
            )
        }
    }

    /**
     * These fields keep only the most recent observer of each kind. Calling an observe method a
     * second time adds another observer to the LiveData, and the field then points to the new one.
     */
    private var listObserver: Observer<List<T>>? = null

    private var messageObserver: Observer<String>? = null

    private var exceptionObserver: Observer<Throwable>? = null

    private var loadStatusObserver: Observer<Int>? = null

    private var loadStatusContextObserver: Observer<Int>? = null

    /**
     * setup calls this on every run, with true or false depending on bit 3.
     */
    open fun setLoadMoreEnabled(enabled: Boolean) {
        baseRecyclerViewAdapter.setEnableLoadMore(enabled)
    }

    /**
     * Each bit of [flags] turns on one part of the wiring; by default all of them are on.
     */
    fun setup(owner: LifecycleOwner, flags: Int = 0b111111_111) {
        // The default mask 0b111111_111 sets the nine low bits, bits 0 to 8, so every branch below
        // runs. For example, flags = 0b110 observes the list, installs the load-more listener,
        // turns load more off and skips everything else.
        if (flags and 0b1 == 0b1) {
            observeLoadStatusOnContext(owner)
        }
        if (flags and 0b10 == 0b10) {
            observeList(owner)
        }
        if (flags and 0b100 == 0b100) {
            setLoadMoreListener()
        }
        // Because the else branch exists, clearing bit 3 actively turns load more off rather than
        // leaving its current state unchanged.
        if (flags and 0b1000 == 0b1000) {
            setLoadMoreEnabled(true)
        } else {
            setLoadMoreEnabled(false)
        }
        if (flags and 0b10000 == 0b10000) {
            setRefreshListener()
        }
        if (flags and 0b100000 == 0b100000) {
            observeMessage(owner)
        }
        if (flags and 0b1000000 == 0b1000000) {
            observeException(owner)
        }
        if (flags and 0b10000000 == 0b10000000) {
            observeLoadStatusWithContext(owner)
        }
        if (flags and 0b100000000 == 0b100000000) {
            observeLoadStatus(owner)
        }
    }

    /**
     * Observes [ListViewModel.liveMessage] with [StringNoOpConsumer].
     */
    open fun observeMessage(context: LifecycleOwner) {
        val messageObserver = StringNoOpConsumer
        this.messageObserver = messageObserver
        viewModel.liveMessage.observe(context, messageObserver!!)
    }

    open fun observeLoadStatus(lifecycleOwner: LifecycleOwner) {
        // The observer gets both the connector and the lifecycle owner.
        val loadStatusObserver = LoadStatusObserver(this, lifecycleOwner)
        this.loadStatusObserver = loadStatusObserver
        viewModel.liveLoadStatus.observe(lifecycleOwner, loadStatusObserver)
    }

    open fun observeLoadStatusWithContext(lifecycleOwner: LifecycleOwner) {
        // An Activity is already a Context. A Fragment uses its host activity, and requireActivity
        // throws if the fragment is not attached. Any other owner falls back to LCApp.appContext.
        val context: Context
        when (lifecycleOwner) {
            is Activity -> {
                context = lifecycleOwner
            }
            is Fragment -> {
                context = lifecycleOwner.requireActivity()
            }
            else -> {
                context = LCApp.appContext
            }
        }
        // Unlike the other observers, this one is not saved in a field.
        viewModel.liveLoadStatus.observe(lifecycleOwner, ContextLoadStatusObserver(this, context))
    }

    /**
     * Observes [ListViewModel.liveListData] with a [ListObserver].
     */
    open fun observeList(context: LifecycleOwner) {
        val listObserver = ListObserver(this)
        this.listObserver = listObserver
        viewModel.liveListData.observe(context, listObserver!!)
    }

    open fun observeException(lifecycleOwner: LifecycleOwner) {
        exceptionObserver = ExceptionObserver(this, lifecycleOwner)
        viewModel.liveException.observe(lifecycleOwner, exceptionObserver!!)
    }

    open fun observeLoadStatusOnContext(context: LifecycleOwner) {
        // With the default flags, liveLoadStatus ends up with three observers: this one, the
        // context observer and the one from observeLoadStatus.
        this.loadStatusContextObserver = LoadStatusContextObserver(this)
        viewModel.liveLoadStatus.observe(context, loadStatusContextObserver!!)
    }

    /**
     * Set the adapter's [BaseRecyclerViewAdapter.setOnLoadMoreListener]
     */
    open fun setLoadMoreListener() {
        // A new listener is created on each call, and it is given the connector.
        baseRecyclerViewAdapter.setOnLoadMoreListener(LoadMoreListener(this))
    }

    /**
     * Hands the view model's current list to [BaseRecyclerViewAdapter.setData], or an empty list if there is none.
     */
    open fun deliverList() {
        // If the LiveData has not yet received a value, the adapter is given an empty list instead
        // of null.
        val listData = viewModel.liveListData.value ?: emptyList()
        // beginUpdate and endUpdate must stay paired around setData.
        baseRecyclerViewAdapter.beginUpdate()
        baseRecyclerViewAdapter.setData(listData)
        baseRecyclerViewAdapter.endUpdate()
    }

    /**
     * This method is not open but forwards to the open deliverList, so a subclass override of
     * deliverList still applies here.
     */
    fun deliverListNow() {
        deliverList()
    }

    /**
     * Set the [SwipeRefreshLayout.setOnRefreshListener]
     */
    open fun setRefreshListener() {
        // The safe call makes this do nothing when no refresh layout was supplied.
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this))
    }
}
