/*
 * Binds a black-list preference row by setting its title, forcing the shared row height and
 * applying text colour that follows dark mode. Its view type must equal the value getItemType
 * returns for PreferenceBlackListItem, or the row is never routed here.
 */
package com.selrolix.dalsaren.ui.settings

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor

class BlackListProvider : BaseItemProvider<PreferenceBlackListItem>() {

    override val itemViewType: Int get() = GenericPreferenceAdapter.TYPE_PREFERENCE_PRIVACY_BLACK_LIST

    override val layoutId: Int get() = R.layout.item_preference_list

    override fun convert(helper: BaseViewHolder, item: PreferenceBlackListItem) {
        val titleView = helper.getView<LCTextView>(R.id.preference_title_view)
        titleView.text = item.title
        // This uses the same pixel height as other rows so the list stays uniform.
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        titleView.setDarkAwareTextColor()
    }
}
