/*
 * Adapts a BaseQuickAdapter to the TypicalBaseAdapter interface, so paging code can drive list
 * data, placeholder views and the load-more footer without calling the library directly. Data
 * calls change the adapter's backing list in place. Integer status codes are turned into load-more
 * module calls. The error, no-data and loading setters all share the adapter's single empty-view
 * slot, so the last one called wins.
 */
package com.selrolix.dalsaren.ui.infrastructure.liason

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.adapter.LcBrvLoadMoreView

class BaseQuickAdapterWrapper<T>(private val baseQuickAdapter: BaseQuickAdapter<T, *>) : TypicalBaseAdapter<T> {
    /**
     * Appends straight to the adapter's backing list with no notify call, so callers must follow
     * with notifyAdapterDataSetChanged or the RecyclerView keeps showing stale rows.
     */
    override fun addAdapterData(list: List<T>) {
        baseQuickAdapter.data.addAll(list)
    }

    override fun clearAdapterData() {
        baseQuickAdapter.data.clear()
    }

    /**
     * Returns the adapter's own backing list rather than a copy, so later add or clear calls show
     * up through it.
     */
    override fun getAdapterData(): List<T> {
        return baseQuickAdapter.data
    }

    override fun getEmpty(): View? {
        return baseQuickAdapter.emptyLayout
    }

    override fun notifyAdapterDataSetChanged() {
        baseQuickAdapter.notifyDataSetChanged()
    }

    fun notifyItemChanged(position: Int) {
        baseQuickAdapter.notifyItemChanged(position)
    }

    /**
     * Any value other than these three, such as 0, is ignored and leaves the footer in its current
     * state.
     */
    override fun setAdapterStatus(status: Int) {
        // 1: page loaded, 8: no more data, 4: load failed
        when (status){
            1 -> baseQuickAdapter.loadMoreModule.loadMoreComplete()
            // Passing true asks the library to hide the end footer instead of showing a
            // no-more-data row.
            8 -> baseQuickAdapter.loadMoreModule.loadMoreEnd(true)
            4 -> baseQuickAdapter.loadMoreModule.loadMoreFail()
        }
    }

    @SuppressLint("InflateParams")
    override fun setEmptyTextView(context: Context, hintMessage: String, retryMessage: String): View {
        // The view is inflated without a parent, so layout params declared on the root of
        // layout_error are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_error, null);
        // An empty string keeps the text from the layout, which is why the interface defaults both
        // messages to empty.
        if(hintMessage.length > 0) {
            (view.findViewById<View>(R.id.text_tips) as LCTextView).text = hintMessage
        }

        if(retryMessage.length > 0) {
            (view.findViewById<View>(R.id.text_refresh) as LCTextView).text = retryMessage
        }

        baseQuickAdapter.setEmptyView(view);
        // The view is returned so the caller can, for example, attach a retry click handler to
        // text_refresh.
        return view
    }

    override fun setLoadMoreUIVisibility(visible: Boolean) {
        // Only the footer's look changes here; the load-more listener stays registered whichever
        // view is chosen.
        baseQuickAdapter.loadMoreModule.loadMoreView =
            if (visible) LcBrvLoadMoreView() else MinimalLoadMoreView()
    }

    /**
     * This shares the empty-view slot with the error and no-data views, so calling any of the
     * three replaces whatever placeholder was set before.
     */
    override fun setLoadingView(layoutId: Int, context: Context) {
        val view: View = LayoutInflater.from(context).inflate(layoutId, null)
        baseQuickAdapter.setEmptyView(view)
    }

    override fun setNoDataView(context: Context, message: String): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        if(message.length > 0) {
            (view.findViewById<View>(R.id.text_hint) as LCTextView).text = message
        }

        baseQuickAdapter.setEmptyView(view);
        return view
    }

    override fun setOnLoadMoreListener(onLoadMoreListener: TypicalBaseAdapter.OnLoadMoreListener) {
        // The interface is wrapped in the library's lambda, so callers never depend on the
        // library's listener types.
        baseQuickAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMoreListener.onLoadMore()
        }
    }

    /**
     * This footer is used when the load-more UI is hidden; each getter maps one library footer
     * state to a child id in the minimal layout.
     */
    class MinimalLoadMoreView : BaseLoadMoreView() {
        override fun getRootView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_recycler_view_load_more_view_minimal, parent, false)
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_loading_view)
        }

        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_end_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.load_more_load_fail_view)
        }
    }

    /**
     * This footer maps the same states as the minimal footer, but to the ids in the normal layout.
     */
    class NormalLoadMoreView : BaseLoadMoreView() {
        override fun getRootView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_recycler_view_load_more_view_normal, parent, false)
        }

        override fun getLoadingView(holder: BaseViewHolder): View {
            return holder.getView(R.id.loading_view)
        }

        override fun getLoadComplete(holder: BaseViewHolder): View {
            return holder.getView(R.id.complete_view)
        }

        override fun getLoadEndView(holder: BaseViewHolder): View {
            return holder.getView(R.id.end_view)
        }

        override fun getLoadFailView(holder: BaseViewHolder): View {
            return holder.getView(R.id.failed_view)
        }
    }
}
