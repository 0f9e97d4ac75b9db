/*
 * These extensions push a PageState into a BaseQuickAdapter: they set or append the list, report
 * completed, ended or failed paging to the load-more module, and set the hint text. Every hint
 * goes through setEmptyText, which acts only while the adapter holds no data.
 */
package com.selrolix.dalsaren.net

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.net.http.PageState

/* ── adapter extensions for PageState ───────────── */

fun <T> BaseQuickAdapter<T, *>.applyPageState(
    state: PageState<List<T>>,
    replace: Boolean = false,
    showEmpty: Boolean = true,
    emptyText: String = AOSPUtils.getString(R.string.common_empty_hint)
) {
    // With replace set, the new list replaces the old one, as on a refresh; otherwise the page is
    // appended. Error leaves the data unchanged.
    when (state) {
        is PageState.Success -> {
            if (replace) setList(state.value) else addData(state.value)
            loadMoreModule.loadMoreComplete()
            if (showEmpty) showEmptyText(emptyText)
        }
        is PageState.End -> {
            if (replace) setList(state.value) else addData(state.value)
            loadMoreModule.loadMoreEnd(true)
            if (showEmpty) showEndText(emptyText)
        }
        is PageState.Error -> {
            loadMoreModule.loadMoreFail()
            if (showEmpty) showErrorText()
        }
    }
}

/**
 * Updates only the load-more state and hint text, never the list data; Success and End both show
 * the default empty hint.
 */
internal fun BaseQuickAdapter<*, *>.updateLoadMoreState(state: PageState<*>) {
    when (state) {
        is PageState.Success -> { loadMoreModule.loadMoreComplete(); showEmptyText() }
        is PageState.Error -> { loadMoreModule.loadMoreFail(); showErrorText() }
        is PageState.End -> { loadMoreModule.loadMoreEnd(true); showEmptyText() }
    }
}

/**
 * Always replaces the whole list and never calls the load-more module, so it fits lists without
 * paging.
 */
internal fun <T> BaseQuickAdapter<T, *>.applyListState(
    state: PageState<List<T>>,
    emptyText: String = AOSPUtils.getString(R.string.common_empty_hint)
) {
    when (state) {
        is PageState.Success -> { setList(state.value); showEmptyText(emptyText) }
        is PageState.Error -> showErrorText()
        is PageState.End -> { setList(state.value); showEndText(emptyText) }
    }
}

fun <T> BaseQuickAdapter<T, *>.showEmptyText(emptyText: String = AOSPUtils.getString(R.string.common_empty_hint)) {
    setEmptyText(emptyText)
}

fun <T> BaseQuickAdapter<T, *>.showErrorText(errorText: String = AOSPUtils.getString(R.string.common_error_hint)) {
    setEmptyText(errorText)
}

fun <T> BaseQuickAdapter<T, *>.showEndText(endText: String) {
    setEmptyText(endText)
}

fun <T> BaseQuickAdapter<T, *>.setListAndClearEmptyText(list: List<T>?) {
    setList(list)
    if (hasEmptyView()) {
        // Blanks the hint instead of removing the empty view, so the layout stays but shows no
        // text.
        emptyLayout?.findViewById<TextView>(R.id.common_empty_hint)?.text = ""
    }
}

// Only shown while the list is empty; skips the update when the text is unchanged.
fun <T> BaseQuickAdapter<T, *>.setEmptyText(text: String) {
    if (data.size != 0) return
    setEmptyView(R.layout.layout_empty_view)
    val tv = emptyLayout?.findViewById<TextView>(R.id.common_empty_hint)
    // A missing TextView falls back to "-1", so ordinary text passes this check and the null-safe
    // assignment below then does nothing.
    if (tv?.text ?: "-1" == text) return
    tv?.text = text
}
