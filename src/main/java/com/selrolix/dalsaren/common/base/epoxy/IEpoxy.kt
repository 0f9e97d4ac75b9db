/*
 * Builds Epoxy status rows for a Mavericks view. When a list is empty, it adds a loading, empty or
 * failure model chosen from the request's Async state. When paging, it adds a load-more footer or
 * a load-more failure row. Retry clicks go through retryWhenLoadFail to loadMore or onRefresh,
 * which implementers override. Binding a load-more footer with isLoadMore set calls loadMore
 * itself, so showing the footer drives paging. Model ids mix in list size or position so Epoxy can
 * tell the rows apart.
 */
package com.selrolix.dalsaren.common.base.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.net.error.getFailMessage
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.state.EmptyView_
import com.selrolix.dalsaren.common.base.state.LoadFailView_
import com.selrolix.dalsaren.common.base.state.LoadMoreFailView_
import com.selrolix.dalsaren.common.base.state.LoadingMoreViewModel_
import com.selrolix.dalsaren.common.base.state.LoadingViewModel_
import com.selrolix.dalsaren.util.LCLogger

/**
 * 委托接口
 * 适配状态管理，结合请求的各种状态封装了加载中、空、失败以及加载更多的展示。
 */
interface IEpoxy: MavericksView {
    //失败后重试：加载更多时继续加载，否则刷新
    fun retryWhenLoadFail(isLoadMore: Boolean = false) {
        // Failure rows from addLoadMoreFailView pass true, so a paging failure retries only the
        // next page. addCheckStatusFail passes the default false, which re-runs the whole refresh.
        if (isLoadMore) {
            loadMore()
        } else {
            onRefresh()
        }
    }

    //业务相关的处理
    fun loadMore() {
    }

    /**
     * Empty by default, so retrying a full-list failure does nothing unless an implementer
     * overrides this.
     */
    fun onRefresh() {
    }

    /**
     * 文案定义，可以直接使用
     */
    fun getStatusEmptyText() = AOSPUtils.getString(R.string.lc_base_state_empty)

    fun getDefaultErrorText() = AOSPUtils.getString(R.string.lc_base_state_load_fail)

    fun getStatusErrorRetryText() = AOSPUtils.getString(R.string.lc_base_state_load_fail_retry)


    /**
     * 列表为空时按请求状态添加对应的状态View，列表不为空时返回true
     */
    fun checkListStatus(
        controller: EpoxyController,
        list: List<*>,
        request: Async<*>
    ): Boolean {
        LCLogger.logDebug(
            "IStateLayout",
            "list.isEmpty() = ${list.isEmpty()} size = ${list.size}, request:${request.javaClass}"
        )
        // The flag stays false for every empty list, including an Uninitialized request that adds
        // no model. For example, an empty list with Success adds the empty view and returns false,
        // while a list of 3 items adds nothing and returns true.
        var isEmpty = false
        if (list.isEmpty()) {
            if (request is Loading) {
                addCheckStatusLoading(controller, list, request)
            } else if (request is Success) {
                addCheckStatusSuccess(controller, list, request)
            } else if (request is Fail) {
                addCheckStatusFail(controller, list, request)
            }
        } else {
            isEmpty = true
        }
        return isEmpty
    }

    /**
     * load more state
     */
    fun buildLoadingMoreModel(
        controller: EpoxyController,
        position: Int,
        isLoadMore: Boolean,
    ) {
        // The footer is always added here. Each bind with isLoadMore true shows the spinner and
        // calls loadMore, so scrolling the footer into view requests the next page. A tap calls
        // loadMore whatever isLoadMore is.
        controller.add(
            LoadingMoreViewModel_()
                .id("loading$position")
                .onClickItemListener { loadMore() }
                .onBoundListener { model, view, position ->
                    if (isLoadMore) {
                        view.showLoading()
                        loadMore()
                    } else {
                        view.showText()
                    }
                }
        )
    }

    fun addLoadMoreStateView(
        controller: EpoxyController,
        isLoadMore: Boolean,
        loadMoreState: Pair<Int, String>?,
        position: Int,
    ) {
        // Only a pair whose first value is 4 selects the failure row. A null pair or any other
        // value falls through to the loading footer, which is skipped when isLoadMore is false.
        if (loadMoreState != null && loadMoreState.first == 4) {
            addLoadMoreFailView(controller, position, loadMoreState.second)
        } else {
            addLoadingMoreView(controller, position, isLoadMore)
        }
    }

    /**
     * 添加加载更多失败View
     */
    fun addLoadMoreFailView(
        controller: EpoxyController,
        position: Int,
        text: String,
    ) {
        // The hint falls back to a fixed string when the supplied text is empty. Retry passes
        // isLoadMore true, so it calls loadMore rather than onRefresh.
        controller.add(
            LoadMoreFailView_()
                .id("loadmorefail_$position")
                .onBoundListener { model, view, position ->
                    view.tvHint.text = if (text.isEmpty()) "加载出错了" else text
                }.retryClickListener { retryWhenLoadFail(isLoadMore = true) }
        )
    }

    fun addInvisibleLoadMoreView(
        controller: EpoxyController,
        isLoadMore: Boolean,
        loadMoreState: Pair<Int, String>?,
        position: Int,
        text: String = "",
    ) {
        // Same choice as addLoadMoreStateView, but the non-failure case adds the hidden footer,
        // which is added even when isLoadMore is false.
        if (loadMoreState != null && loadMoreState.first == 4) {
            addLoadMoreFailView(controller, position, loadMoreState.second)
        } else {
            addInvisibleLoadingView(controller, position, isLoadMore)
        }
    }

    fun addCheckStatusFail(
        controller: EpoxyController,
        list: List<*>,
        request: Fail<*>
    ) {
        // When reached from checkListStatus the list is empty, so the id is always
        // "loadFailView0".
        val model = LoadFailView_()
            .id("loadFailView" + list.size)
        LCLogger.logError("IStateLayout", "loading fail: ${request.error}")
        controller.add(
            model
                .setBoundListener { model, view, position ->
                    view.tvHint.text = request.getFailMessage()
                    // The retry label is read at bind time, alongside the message taken from the
                    // Fail request.
                    view.tvRetry.text = getStatusErrorRetryText()
                }
                .setRetryAction { retryWhenLoadFail() }
        )
    }

    fun addCheckStatusSuccess(
        controller: EpoxyController,
        list: List<*>,
        request: Success<*>
    ) {
        controller.add(
            EmptyView_()
                .id("emptyView" + list.size)
                .setText(getStatusEmptyText())
        )
        // When models are built off the main thread, onLoadEmpty is posted through
        // BaseApplication.handler instead of run inline. It then runs after this method returns
        // rather than during the build.
        if (!isMainThread()) {
            BaseApplication.handler.post { onLoadEmpty() }
        } else {
            onLoadEmpty()
        }
    }

    fun addCheckStatusLoading(
        controller: EpoxyController,
        list: List<*>,
        request: Loading<*>
    ) {
        controller.add(
            LoadingViewModel_()
                .id("loadView" + list.size)
        )
    }

    //只有在加载更多时才添加
    fun addLoadingMoreView(
        controller: EpoxyController,
        position: Int,
        isLoadMore: Boolean,
    ) {
        // Returning early adds no footer, so no bind-time loadMore call happens when paging is
        // off. buildLoadingMoreModel, by contrast, always adds one.
        if (!isLoadMore) {
            return
        }
        controller.add(
            LoadingMoreViewModel_()
                .id("loading$position")
                .onClickItemListener { loadMore() }
                .onBoundListener { model, view, position ->
                    if (isLoadMore) {
                        view.showLoading()
                        loadMore()
                    } else {
                        view.showText()
                    }
                }
        )
    }

    /**
     * 一个隐藏的加载更多
     */
    fun addInvisibleLoadingView(
        controller: EpoxyController,
        position: Int,
        isLoadMore: Boolean,
    ) {
        // The bind listener sets GONE before updating the view, so the row takes no space. Binding
        // still calls loadMore when isLoadMore is true, which makes it an invisible paging
        // trigger.
        controller.add(
            LoadingMoreViewModel_()
                .id("loading$position")
                .onClickItemListener { loadMore() }
                .onBoundListener { model, view, position ->
                    view.visibility = View.GONE
                    if (isLoadMore) {
                        view.showLoading()
                        loadMore()
                    } else {
                        view.showText()
                    }
                }
        )
    }

    /**
     * Does nothing by default. It is called each time an empty Success list is built, so it may
     * run on every rebuild.
     */
    fun onLoadEmpty() {
        //空布局出现的时候可以触发什么
    }
}
