/*
 * Binds a heading row of the search result list by copying the Title item's text into its TextView
 * and applying the dark-aware drawable.
 */
package com.selrolix.dalsaren.ui.search.result

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable

class RecommendTitleCell : BaseItemProvider<SearchResultAdapterItem.Title>() {
    /**
     * TYPE_TITLE rows get the wide span from BaseGridLayoutSpanLookup.
     */
    override val itemViewType: Int = SearchResultAdapter.TYPE_TITLE
    override val layoutId: Int = 2131493137

    override fun convert(helper: BaseViewHolder, item: SearchResultAdapterItem.Title) {
        val titleView = helper.getView<TextView>(R.id.cellRecommendTitleText)
        titleView.text = item.text
        titleView.setDarkAwareDrawable()
    }
}
