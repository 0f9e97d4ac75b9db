/*
 * Defines the contract for a paged list adapter: data access, load-more footer style and status, a
 * load-more callback, and empty-state views.
 */
package app.loadmore

import android.content.Context

interface BaseRecyclerViewAdapter<T> {
    fun setLoadMoreStyle(flag: Boolean)
    fun loadMoreState(loadState: Int)
    fun addData(mutableListOf: List<T>)
    fun setOnLoadMoreListener(onLoadMoreListener: GalleryPageListener)
    fun setEmptyView(emptyStr: String, context: Context)
    fun setEmptyView(emptyStr: Int, context: Context)
    fun getData(): List<T>
    fun notifyChanged()
    fun clearData()

    interface GalleryPageListener {
        fun onLoadMore()
    }
}
