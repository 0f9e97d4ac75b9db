/*
 * Adds list-state placeholders to Epoxy controllers. When a list is empty, handleEmptyList picks a
 * loading, empty or failure view from the MvRx Async state. The extension functions append a
 * trailing load-more row or a load-more failure row. Implementers supply loadMore, retry and empty
 * callbacks plus the texts shown. Retry buttons call back into retryWhenLoadFail, and binding a
 * loading row calls loadMore, so the next page is requested when that row is bound. Model ids
 * embed the list size or position.
 */
package com.selrolix.dalsaren.common

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.net.error.getFailMessage
import com.draberia.dalsaren.common.ui.listener.IRefresh
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.base.LoadMoreFailView_
import com.selrolix.dalsaren.ui.base.LoadingMoreViewModel_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.util.LCLogger

interface IStateLayout : IRefresh {

    override fun loadMore()

    /**
     * Sends pagination to loadMore and everything else to onRefresh, which is inherited from
     * IRefresh.
     */
    fun loadOrRefresh(isLoadMore: Boolean) = if (isLoadMore) loadMore() else onRefresh()

    fun isLoadMoreDefault(): Boolean = false

    fun retryWhenLoadFail(isLoadMore: Boolean = false)

    fun onLoadEmpty()

    val statusErrorRetryText: String

    val statusEmptyText: String

    fun handleLoadFail() {

    }

    /**
     * Returns true when the list has items; otherwise adds the view for the request state and returns false.
     */
    fun handleEmptyList(controller: EpoxyController, list: List<*>, async: Async<*>): Boolean {
        LCLogger.d("IStateLayout", "list.isEmpty() = ${list.isEmpty()} size = ${list.size}, request:${async::class.java}")
        return if (list.isEmpty()) {
            // Async types other than Loading, Success and Fail, such as Uninitialized, add no view
            // but still make the method return false.
            when (async) {
                is Loading -> addCheckStatusLoading(controller, list, async)
                is Success -> addCheckStatusSuccess(controller, list, async)
                is Fail -> addCheckStatusFail(controller, list, async)
                else -> {
                }
            }
            false
        } else {
            true
        }
    }

    fun handleLoadEmpty() {

    }

    fun addCheckStatusSuccess(controller: EpoxyController, list: List<*>, request: Success<*>) {
        controller.add(EmptyView_().apply {
            // When called from handleEmptyList the list is empty, so the id is emptyView0.
            id("emptyView${list.size}")
            text(statusEmptyText)
        })

        // buildModels may run off the main thread, so the empty callback is posted to the main
        // handler unless the code is already on it.
        if (isMainThread()) {
            onLoadEmpty()
        } else {
            BaseApplication.mainHandler.post {
                onLoadEmpty()
            }
        }
    }

    fun addCheckStatusLoading(controller: EpoxyController, list: List<*>, request: Loading<*>) {
        controller.add(LoadingViewModel_().apply {
            id("loadView${list.size}")
        })
    }

    fun addCheckStatusFail(controller: EpoxyController, list: List<*>, request: Fail<*>) {
        controller.add(LoadFailView_().apply {
            id("loadFailView${list.size}")
            LCLogger.e("IStateLayout", "loading fail: ${request.error}")
            // The hint and retry text are set at bind time from the Fail captured when the model
            // was built.
            onBind { _, view, _ ->
                view.tvHint.text = request.getFailMessage()
                view.tvRetry.text = statusErrorRetryText
            }
            retryListener {
                // Uses the default isLoadMore = false, so a failure on an empty list retries as a
                // first load.
                retryWhenLoadFail()
            }
        })
    }

    fun EpoxyController.addLoadingMoreView(position: Int, isLoading: Boolean) {
        add(LoadingMoreViewModel_().apply {
            id("loading${position}")
            onClickItemListener { _ ->
                loadMore()
            }
            // loadMore runs on every bind while isLoading is true, so it can be called more than
            // once for the same page.
            onBind { _, view, _ ->
                if (isLoading) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
        })
    }

    fun EpoxyController.addLoadingMoreIfNeeded(position: Int, isLoading: Boolean) {
        // Unlike addLoadingMoreView, this adds no row at all when not loading, so no tappable text
        // row appears.
        if (!isLoading) return
        add(LoadingMoreViewModel_().apply {
            id("loading${position}")
            onClickItemListener { _ ->
                loadMore()
            }
            onBind { _, view, _ ->
                if (isLoading) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
        })
    }

    fun EpoxyController.addLoadingOrFailItem(isLoading: Boolean, pair: Pair<Int, String>?, position: Int) {
        // A pair whose first value is 4 selects the failure row, with pair.second as its message.
        // A null pair or any other first value falls back to the loading row.
        if (pair != null && pair.first == 4) {
            addLoadMoreFailView(position, pair.second)
        } else {
            addLoadingMoreView(position, isLoading)
        }
    }

    fun EpoxyController.addLoadMoreFailView(position: Int, text: String) {
        add(LoadMoreFailView_().apply {
            id("loadmorefail_${position}")
            onBind { _, view, _ ->
                view.tvHint.text = when (text.isEmpty()) {
                    true -> "加载出错了"
                    else -> text
                }
            }
            retryListener {
                // Passes true so the retry resumes pagination instead of reloading the whole list.
                retryWhenLoadFail(true)
            }
        })
    }

    fun EpoxyController.addInvisibleLoadingView(position: Int, isLoading: Boolean) {
        add(LoadingMoreViewModel_().apply {
            id("loading${position}")
            onClickItemListener { _ ->
                loadMore()
            }
            onBind { _, view, _ ->
                view.visibility = View.GONE
                if (isLoading) {
                    view.showLoading()
                    loadMore()
                } else {
                    view.showText()
                }
            }
        })
    }

    fun EpoxyController.addInvisibleLoadMoreView(isLoading: Boolean, pair: Pair<Int, String>?, position: Int, text: String = "") {
        // Applies the same check as addLoadingOrFailItem, but the non-failure case uses the hidden
        // row.
        if (pair != null && pair.first == 4) {
            addLoadMoreFailView(position, pair.second)
        } else {
            addInvisibleLoadingView(position, isLoading)
        }
    }
}
