/*
 * Maps an RvState result onto a BaseQuickAdapter, its load-more footer, an optional
 * SmartRefreshLayout and an optional StateView page. applyListState and applyRefreshState also
 * write the result's list into the adapter. applyRvState only updates the footer and the page, so
 * the caller must already have put the data in. All three first stop a running refresh and then
 * hand off to a show*State helper. Each helper reads the adapter's data after it has changed and
 * switches the StateView only when its current state differs from the target.
 */
@file:JvmName("LcChadAdapterStateKt")

package com.selrolix.dalsaren.util.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelvetix.statex.view.StateEnum
import com.pelvetix.statex.view.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.draberia.dalsaren.common.net.RvState
import com.selrolix.dalsaren.util.ToastUtil

/**
 * When isRefresh is true the list is replaced; when false it is appended. For example, a second
 * page of 20 items after 20 already shown leaves 40 in data.
 */
fun <T> BaseQuickAdapter<T, *>.applyListState(
    state: RvState<out List<T>>,
    isRefresh: Boolean = false,
    refreshLayout: SmartRefreshLayout? = null,
    statex: StateView? = null
) {
    // Runs before the when, so the pull-down indicator stops on every outcome, including Error and
    // Empty.
    if (refreshLayout?.isRefreshing == true) {
        refreshLayout.finishRefresh()
    }
    when (state) {
        is RvState.Success -> {
            if (isRefresh) {
                setList(state.t)
            } else {
                addData(state.t)
            }
            loadMoreModule.loadMoreComplete()
            showContentState(statex, isRefresh)
        }

        is RvState.Error -> {
            // Puts the message into the footer's fail title. data is left unchanged, so earlier
            // pages stay on screen.
            loadMoreModule.showLoadMoreFail(state.exceptionMessage.message)
            showErrorState(statex, state, isRefresh)
        }

        is RvState.End -> {
            if (isRefresh) {
                setList(state.t)
            } else {
                addData(state.t)
            }
            loadMoreModule.loadMoreEnd(true)
            showEndState(statex, isRefresh)
        }

        is RvState.Empty -> {
            // Empty adds no items, so the existing data decides whether showEmptyState shows the
            // empty page or keeps the content.
            loadMoreModule.loadMoreEnd(true)
            showEmptyState(statex, isRefresh)
        }
    }
}

/**
 * Always treats the result as a first page. It makes no loadMoreModule calls, and a null state
 * only finishes the refresh.
 */
fun <T> BaseQuickAdapter<T, *>.applyRefreshState(
    state: RvState<out List<T>>?,
    refresh: SmartRefreshLayout?,
    statex: StateView?
) {
    if (refresh?.isRefreshing == true) {
        refresh.finishRefresh()
    }
    when (state) {
        is RvState.Success -> {
            setList(state.t)
            showContentState(statex, isRefresh = true)
        }

        is RvState.End -> {
            setList(state.t)
            showEndState(statex, isRefresh = true)
        }

        is RvState.Empty -> {
            showEmptyState(statex, isRefresh = true)
        }

        is RvState.Error -> {
            showErrorState(statex, state, isRefresh = true)
        }
        else -> {

        }
    }
}

/**
 * Leaves data untouched. On Error it calls loadMoreFail without setting a title, so the footer
 * keeps whatever failTitle it already holds.
 */
fun BaseQuickAdapter<*, *>.applyRvState(
    isRefresh: Boolean,
    it: RvState<*>?,
    refresh: SmartRefreshLayout? = null,
    statex: StateView? = null
) {
    if (true == refresh?.isRefreshing) {
        refresh.finishRefresh()
    }
    when (it) {
        null -> {

        }
        is RvState.Success -> {
            loadMoreModule.loadMoreComplete()
            showContentState(statex, isRefresh)
        }
        is RvState.Error -> {
            loadMoreModule.loadMoreFail()
            showErrorState(statex, it, isRefresh)
        }
        is RvState.End -> {
            loadMoreModule.loadMoreEnd(true)
            showEndState(statex, isRefresh)
        }

        is RvState.Empty -> {
            loadMoreModule.loadMoreEnd(true)
            showEmptyState(statex, isRefresh)
        }
    }
}

fun BaseQuickAdapter<*, *>.showContentState(
    statex: StateView?,
    isRefresh: Boolean
) {
    // Shows content once data has rows. An empty list becomes the empty page only on a refresh, so
    // an empty appended page leaves the current view as it is.
    if (!data.isEmpty() && statex?.state != StateEnum.CONTENT) {
        statex?.showContent()
    } else if (data.isEmpty() && isRefresh && statex?.state != StateEnum.EMPTY) {
        statex?.showEmpty()
    }
}

fun BaseQuickAdapter<*, *>.showErrorState(
    statex: StateView?,
    it: RvState.Error,
    isRefresh: Boolean
) {
    when {
        // Shows the full-page error only when a refresh found nothing to display. Otherwise the
        // message goes to a toast and any existing rows stay visible.
        isRefresh && data.isEmpty() && statex?.state != StateEnum.ERROR -> {
            statex?.showError(it.exceptionMessage.message)
        }
        // Also brings the page back from an earlier error or empty state when rows exist.
        !data.isEmpty() && statex?.state != StateEnum.CONTENT -> {
            ToastUtil.show(it.exceptionMessage.message)
            statex?.showContent()
        }
        else -> {
            ToastUtil.show(it.exceptionMessage.message)
        }
    }
}

fun BaseQuickAdapter<*, *>.showEndState(
    statex: StateView?,
    isRefresh: Boolean
) {
    when {
        // Same rules as showContentState; the callers differ only in what they do to the footer.
        data.isEmpty() && isRefresh && statex?.state != StateEnum.EMPTY -> {
            statex?.showEmpty()
        }
        (!data.isEmpty() && statex?.state != StateEnum.CONTENT) -> statex?.showContent()
    }
}

fun BaseQuickAdapter<*, *>.showEmptyState(
    statex: StateView?,
    isRefresh: Boolean
) {
    when {
        isRefresh && data.isEmpty() && statex?.state != StateEnum.EMPTY -> {
            statex?.showEmpty()
        }
        !data.isEmpty() && statex?.state != StateEnum.CONTENT -> {
            statex?.showContent()
        }
        else -> {
            // Also covers a non-refresh result with no rows. For example, isRefresh false with 0
            // rows reaches this branch and still shows the empty page.
            if (isRefresh || data.isEmpty()) {
                statex?.showEmpty()
            }
        }
    }
}
