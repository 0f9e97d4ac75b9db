/*
 * Binds PreferenceSystemSettingsItem rows for the privacy-permission view type. The adapter routes
 * rows to this provider by itemViewType. convert then writes the title, applies the adapter's
 * shared row height and sets a dark-aware background. No click handling is defined here.
 */
package com.selrolix.dalsaren.ui.settings

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground

class PermissionSettingsProvider : BaseItemProvider<PreferenceSystemSettingsItem>() {
    override val itemViewType: Int get() = GenericPreferenceAdapter.TYPE_PREFERENCE_PRIVACY_PERMISSION_SETTINGS
    override val layoutId: Int get() = R.layout.adpt_preference_item_view
    override fun convert(helper: BaseViewHolder, item: PreferenceSystemSettingsItem) {
        val textView = helper.getView<LCTextView>(R.id.itemTextView)
        textView.text = item.title
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        textView.setDarkAwareBackground()
    }

}
