/*
 * Binds the empty-state row of the search result list by copying the Empty item's text into its
 * TextView.
 */
package com.selrolix.dalsaren.ui.search.result

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R

class EmptyCell : BaseItemProvider<SearchResultAdapterItem.Empty>() {
    /**
     * Registered under TYPE_EMPTY, which the span lookup gives the wide span.
     */
    override val itemViewType: Int = SearchResultAdapter.TYPE_EMPTY
    override val layoutId: Int = 2131493135

    override fun convert(helper: BaseViewHolder, item: SearchResultAdapterItem.Empty) {
        val tv = helper.getView<TextView>(R.id.emptyViewText)
        tv.text = item.text
    }
}
