/*
 * Defines the adapter operations that paged list screens rely on, so they can fill data, swap
 * placeholder views and report page load outcomes without a concrete adapter type.
 */
package com.selrolix.dalsaren.ui.infrastructure.liason

import android.content.Context
import android.view.View

interface TypicalBaseAdapter<T> {
    fun addAdapterData(list: List<T>)
    fun clearAdapterData()
    fun getAdapterData(): List<T>
    fun getEmpty(): View?
    fun notifyAdapterDataSetChanged()
    /**
     * Takes integer status codes; BaseQuickAdapterWrapper handles 1, 8 and 4 and ignores the rest.
     */
    fun setAdapterStatus(status: Int)
    fun setEmptyTextView(context: Context, hintMessage: String = "", retryMessage: String = ""): View
    fun setLoadMoreUIVisibility(visible: Boolean)
    fun setLoadingView(layoutId: Int, context: Context)
    fun setNoDataView(context: Context, message: String = ""): View?
    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener)

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
