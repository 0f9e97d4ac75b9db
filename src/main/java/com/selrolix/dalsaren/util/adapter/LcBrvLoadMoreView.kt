/*
 * Supplies the footer row that a BaseQuickAdapter load-more module draws. It inflates one layout
 * that holds four child views, one for each LoadMoreStatus. getRootView builds the row, and
 * convert receives the current status and uses the four getters to find the children. convert
 * leaves only the child that matches the status visible. The failure texts are read from failTitle
 * and failDetail each time the row is bound, so a title set before binding appears on the next
 * Fail state.
 */
package com.selrolix.dalsaren.util.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

class LcBrvLoadMoreView : BaseLoadMoreView() {
    // Falls back to a default text when the stored text is empty
    var failTitle: String = AOSPUtils.getString(R.string.load_retry)
        get() {
            return if (field.isEmpty()) {
                AOSPUtils.getString(R.string.load_retry)
            } else {
                field
            }
        }
    /**
     * Declared val, so the field only ever holds the click_to_load_retry string. The
     * click_to_retry text is returned only when that resource resolves to empty.
     */
    val failDetail: String = AOSPUtils.getString(R.string.click_to_load_retry)
        get() {
            return if (field.isEmpty()) {
                AOSPUtils.getString(R.string.click_to_retry)
            } else {
                field
            }
        }

    override fun getRootView(parent: ViewGroup): View =
        parent.getItemView(R.layout.lc_brv_load_more_view)

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)

    /**
     * Every branch sets all four children, so no view stays visible from an earlier status when
     * the recycled row is bound again.
     */
    override fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        when (loadMoreStatus) {
            LoadMoreStatus.Loading -> {
                getLoadingView(holder).isVisible(true)
                getLoadComplete(holder).isVisible(false)
                getLoadEndView(holder).isVisible(false)
                getLoadFailView(holder).isVisible(false)
            }

            LoadMoreStatus.Complete -> {
                getLoadingView(holder).isVisible(false)
                getLoadComplete(holder).isVisible(true)
                getLoadEndView(holder).isVisible(false)
                getLoadFailView(holder).isVisible(false)
            }

            LoadMoreStatus.End -> {
                getLoadingView(holder).isVisible(false)
                getLoadComplete(holder).isVisible(false)
                getLoadEndView(holder).isVisible(true)
                getLoadFailView(holder).isVisible(false)
            }

            LoadMoreStatus.Fail -> {
                getLoadingView(holder).isVisible(false)
                getLoadComplete(holder).isVisible(false)
                getLoadEndView(holder).isVisible(false)
                // The texts are written before the view is shown. This picks up a failTitle that
                // showLoadMoreFail set just before it called loadMoreFail.
                val loadFailView = getLoadFailView(holder)
                loadFailView.findViewById<TextView>(R.id.load_more_load_fail_view_title).text = failTitle
                loadFailView.findViewById<TextView>(R.id.load_more_load_fail_view_detail).text = failDetail
                loadFailView.isVisible(true)
            }
        }
    }

    fun View.isVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so hidden children take no space in the row. As a
        // member extension, it can only be called inside this class.
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
