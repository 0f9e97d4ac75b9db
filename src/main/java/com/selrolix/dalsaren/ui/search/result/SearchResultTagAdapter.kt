/*
 * Lists search filter tags, where each item view is a TextView styled by whether its tag is
 * selected. The styling covers the text, a trailing icon, the colours and a rounded background.
 * convert passes each SearchFilterItem to updateTagSelect, which callers can also use to restyle a
 * single view directly. List changes are diffed by id and by selection flag.
 */
package com.selrolix.dalsaren.ui.search.result

import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.setCompoundDrawableTints
import com.draberia.dalsaren.common.util.setRoundBackground
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil

class SearchResultTagAdapter :
    BaseQuickAdapter<SearchFilterItem, BaseViewHolder>(R.layout.item_search_result_tag) {

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<SearchFilterItem>() {
            override fun areItemsTheSame(
                oldItem: SearchFilterItem,
                newItem: SearchFilterItem
            ): Boolean {
                // Items are matched by id, so an item whose id stays the same between lists is
                // updated in place instead of being removed and inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SearchFilterItem,
                newItem: SearchFilterItem
            ): Boolean {
                // Only isSelect is compared, so an item whose name changes while its id and
                // selection stay the same counts as unchanged and is not rebound.
                return oldItem.isSelect == newItem.isSelect
            }
        })
    }


    fun updateTagSelect(tagView: TextView, name: String, isSelect: Boolean) {
        tagView.text = name
        val viewColor = LcTheme.viewColors
        // Selected tags get a right-hand icon tinted with iconRevert, 9 dp of icon padding,
        // highlight text and a textTitle-coloured 17 dp rounded background.
        if (isSelect) {
            AOSPUtils.setDrawableRes(tagView, right = R.drawable.ic_search_tag_select)
            tagView.setCompoundDrawableTints(right = viewColor.iconRevert)
            tagView.compoundDrawablePadding = DimensionUtil.dpInt(9)
            tagView.setTextColor(viewColor.textHighLight)
            tagView.setRoundBackground(
                viewColor.textTitle,
                DimensionUtil.dp(17)
            )
        } else {
            // The unselected branch sets each property again, so a recycled view that last showed
            // a selected tag is fully restyled.
            AOSPUtils.setDrawableRes(tagView)
            tagView.compoundDrawablePadding = 0
            tagView.setTextColor(AOSPUtils.getColor(R.color.color_262626))
            tagView.setRoundBackground(viewColor.line, DimensionUtil.dp(17))
        }
    }

    public override fun convert(holder: BaseViewHolder, data: SearchFilterItem) {
        // The root of item_search_result_tag must be a TextView; any other root makes this cast
        // throw.
        val tagView = holder.itemView as TextView
        updateTagSelect(tagView, data.name, data.isSelect)
    }
}
