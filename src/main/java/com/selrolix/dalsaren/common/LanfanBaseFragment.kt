/*
 * Turns a list's load state into Epoxy placeholder and footer models. A numeric loading state from
 * LiveData drives the refresh indicator and model rebuilds, with 4 marking a failure. Model
 * builders call checkStatus to place empty, failure or refresh states, then add a load-more footer
 * whose binding requests the next page. A scroll listener keeps the public isScrolling flag
 * current.
 */
package com.selrolix.dalsaren.common

import com.draberia.dalsaren.common.BaseApplication
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.bytedance.applog.tracker.Tracker
import com.draberia.dalsaren.common.ui.BaseListFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.draberia.dalsaren.common.util.isFullScreen
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.base.LoadMoreFailView_
import com.selrolix.dalsaren.ui.base.LoadingMoreViewModel_
import com.selrolix.dalsaren.util.LCLogger

abstract class LanfanBaseFragment : BaseListFragment() {

    companion object {
        const val TAG = "LanfanBaseFragment"
    }

    /**
     * Read only in initView, so it must be set before the view is initialized for the
     * image-loading scroll listener to be attached.
     */
    open var dontLoadImageInScroll = false
    private val ideLoadImageListener = IdeLoadImageListener()
    var isScrolling = false
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            // A settling fling already counts as not scrolling; only onScrolled sets the flag back
            // to true.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                isScrolling = false
            }
        }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            isScrolling = true
        }

    }

    /**
     * A failed page load calls loadMore again, while a failed first load refreshes from the start.
     */
    open fun retryWhenLoadFail(isLoadMore: Boolean = false) {
        if (isLoadMore) {
            loadMore()
        } else {
            onRefresh()
        }
    }

    open fun onLoadEmpty() {

    }

    /**
     * State 0 turns the refresh indicator on and any other state turns it off; state 4 also
     * requests a model rebuild so footers can switch to their failure view. The message is only
     * logged.
     */
    open fun <M : String?> initLoadingState(loadingState: MutableLiveData<Pair<Int, M>>) {
        loadingState.observe(this@LanfanBaseFragment, Observer {
            val (state, msg) = it
            LCLogger.d(javaClass.simpleName, "加载状态:$state, msg = $msg")
            showRefreshing(state == 0)
            if (state == 4) {
                requireEpoxyController().requestModelBuild()
            } else if (state == 1) {
                showRefreshing(false)
            }
        })
    }

    override fun initView(view: View) {
        // The placeholder view takes the status bar height only in a full-screen window and
        // otherwise collapses to zero; both lookups tolerate a layout without that view.
        if (activity?.window?.isFullScreen() == true) {
            val view = view.findViewById<View>(R.id.fake_status_bar_view)
            view?.layoutParams?.height = BarUtils.getStatusBarHeight()
        } else {
            view.findViewById<View>(R.id.fake_status_bar_view)?.layoutParams?.height = 0
        }
        requireRecyclerView().addOnScrollListener(scrollListener)
        if (dontLoadImageInScroll) {
            requireRecyclerView().addOnScrollListener(ideLoadImageListener)
        }
    }

    /**
     * The id includes count so each page's footer is a distinct model; its retry button reloads
     * only the next page.
     */
    open fun EpoxyController.addLoadMoreFailView(count: Int) {
        add(LoadMoreFailView_().apply {
            id("loadmorefail_$count")
            retryListener {
                retryWhenLoadFail(true)
            }
        })
    }

    open fun EpoxyController.addLoadingView(
        count: Int,
        canLoadMore: Boolean
    ) {
        add(LoadingMoreViewModel_().apply {
            id("loading$count")
            onClickItemListener(View.OnClickListener {
                Tracker.onClick(it)
                loadMore()
            })
            // Binding the footer is what pages the list: once bound with canLoadMore true, it
            // shows the spinner and calls loadMore, otherwise it shows its text state.
            onBind { _, view, _ ->
                if (canLoadMore) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
        })
    }

    fun EpoxyController.addLoadMoreView(
        canLoadMore: Boolean,
        loadState: Pair<Int, String?>?,
        count: Int
    ) {
        // State 4 means the last load failed, so a retry footer replaces the loading one; a null
        // state takes the loading branch.
        if (loadState?.first == 4) {
            addLoadMoreFailView(count)
        } else {
            addLoadingView(count, canLoadMore)
        }
    }

    open fun EpoxyController.addInvisibleLoadingView(
        count: Int,
        canLoadMore: Boolean
    ) {
        add(LoadingMoreViewModel_().apply {
            id("loading$count")
            onClickItemListener(View.OnClickListener {
                Tracker.onClick(it)
                loadMore()
            })
            onBind { _, view, _ ->
                view.visibility = View.GONE
                if (canLoadMore) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
        })
    }

    fun EpoxyController.addInvisibleLoadMoreView(
        canLoadMore: Boolean,
        loadState: Pair<Int, String?>?,
        count: Int
    ) {
        if (loadState?.first == 4) {
            addLoadMoreFailView(count)
        } else {
            addInvisibleLoadingView(count, canLoadMore)
        }
    }

    /**
     * Returns true only when data has items, telling the caller to add its rows; an empty list
     * gets a placeholder for the request state and false. For example, an empty list after Success
     * adds a model with id emptyView0.
     */
    open fun EpoxyController.checkStatus(data: List<*>, request: Async<*>): Boolean {
        LCLogger.d(TAG, "list.isEmpty() = ${data.isEmpty()} size = ${data.size}, request:${request.javaClass}")
        if (data.isEmpty()) {
            if (request is Loading) {
                showRefreshing(true)
            } else if (request is Success) {
                add(EmptyView_().apply {
                    id("emptyView${data.size}")// should use a value unique in the entire model
                    text("暂无数据")
                })
                // Posted to the main handler so onLoadEmpty runs after this model build rather
                // than inside it.
                BaseApplication.mainHandler.post {
                    onLoadEmpty()
                }
            } else if (request is Fail) {
                add(LoadFailView_().apply {
                    id("loadFailView${data.size}")// should use a value unique in the entire model
                    LCLogger.d(TAG, "loading fail: ${request.error}")
                    onBind { _, view, _ ->
                        view.tvHint.text = getString(R.string.load_fail_msg)
                    }
                    retryListener {
                        retryWhenLoadFail()
                    }
                })
            }
            return false
        } else {
            return true
        }
    }
}
