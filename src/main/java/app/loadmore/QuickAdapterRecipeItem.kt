/*
 * Adapts a BaseQuickAdapter to the BaseRecyclerViewAdapter interface by forwarding each call. Data
 * changes go straight to the adapter's list. Because addData and clearData send no notification,
 * callers must follow them with notifyChanged. The load-more footer is picked by setLoadMoreStyle
 * from two LoadMoreView subclasses.
 */
package app.loadmore

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView

class QuickAdapterRecipeItem<T>(val baseQuickAdapter: BaseQuickAdapter<T, *>) : BaseRecyclerViewAdapter<T> {
    override fun notifyChanged() {
        baseQuickAdapter.notifyDataSetChanged()
    }

    override fun clearData() {
        // Clears without notifying, so rows stay on screen until notifyChanged.
        baseQuickAdapter.data.clear()
    }

    override fun getData(): List<T> {
        return baseQuickAdapter.data
    }

    override fun setLoadMoreStyle(flag: Boolean) {
        // false selects QqShareItem, true selects QqShareItem2.
        baseQuickAdapter.setLoadMoreView(if (!flag) QqShareItem() else QqShareItem2())
    }

    // 1: load complete, 4: load failed, 8: no more data
    override fun loadMoreState(loadState: Int) {
        // Any other code, for example 2, is ignored.
        when (loadState) {
            4 -> baseQuickAdapter.loadMoreFail()
            8 -> baseQuickAdapter.loadMoreEnd()
            1 -> baseQuickAdapter.loadMoreComplete()
        }
    }

    override fun addData(mutableListOf: List<T>) {
        baseQuickAdapter.data.addAll(mutableListOf)
    }

    override fun setOnLoadMoreListener(onLoadMoreListener: BaseRecyclerViewAdapter.GalleryPageListener) {
        baseQuickAdapter.setOnLoadMoreListener({ onLoadMoreListener.onLoadMore() }, null)
    }

    @SuppressLint("InflateParams")
    override fun setEmptyView(emptyStr: String, context: Context) {
        // Inflated with no parent, which is why the lint warning is suppressed, so root layout
        // params from the XML are dropped.
        val view = LayoutInflater.from(context).inflate(R.layout.recipe_load_empty, null)
        val tvLoadEmpty = view.findViewById<TextView>(R.id.tv_empty)
        tvLoadEmpty.text = emptyStr
        //设置行距
        tvLoadEmpty.setLineSpacing(0f, 1.2f)
        baseQuickAdapter.setEmptyView(view)
    }

    /**
     * Here the Int is a layout resource to inflate whole, not a string resource.
     */
    override fun setEmptyView(emptyStr: Int, context: Context) {
        val view = LayoutInflater.from(context)
                .inflate(emptyStr, null)
        baseQuickAdapter.setEmptyView(view)
    }

    /**
     * Maps the footer layout's loading, fail and end views so the library can toggle them per
     * load-more state.
     */
    class QqShareItem : LoadMoreView() {
        override fun getLayoutId(): Int {
            return R.layout.layout_keduo_load_more
        }

        override fun getLoadingViewId(): Int {
            return R.id.shop_huise_load_more_loading_view
        }

        override fun getLoadFailViewId(): Int {
            return R.id.shop_huise_load_more_load_fail_view
        }

        override fun getLoadEndViewId(): Int {
            return R.id.shop_huise_load_more_load_end_view
        }
    }

    class QqShareItem2 : LoadMoreView() {
        override fun getLayoutId(): Int {
            return R.layout.load_more_layout
        }

        override fun getLoadingViewId(): Int {
            return R.id.load_more_loading_view
        }

        override fun getLoadFailViewId(): Int {
            return R.id.load_more_load_fail_view
        }

        override fun getLoadEndViewId(): Int {
            return R.id.load_more_load_end_view
        }
    }
}
