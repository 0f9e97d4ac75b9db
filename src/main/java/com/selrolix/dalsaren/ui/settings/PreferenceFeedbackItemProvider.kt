/*
 * Binds the feedback row and opens the feedback screen when the row is tapped. convert sets the
 * title, shows or hides the unread badge, fixes the row height and picks the title color from dark
 * mode. onClick ignores the item and starts LcFeedbackActivityV2.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.safeSetHeight
import com.selrolix.dalsaren.ui.infrastructure.UnreadLayout
import com.selrolix.dalsaren.ui.main.profile.feedback.LcFeedbackActivityV2

class PreferenceFeedbackItemProvider : BaseItemProvider<PreferenceFeedbackItem>() {
    override val layoutId: Int get() {
        return R.layout.item_pref_title_unread
    }

    override fun convert(helper: BaseViewHolder, item: PreferenceFeedbackItem) {
        val titleText = helper.getView<TextView>(R.id.item_preference_catalog_text)
        helper.setText(R.id.item_preference_catalog_text,item.title)
        // The badge follows only item.hasUnread. The adapter has to supply a new item for the
        // badge to change.
        helper.getView<UnreadLayout>(R.id.unreadLayout).setShowUnread(item.hasUnread)
        // A fixed 56 dp height is used here, while the other providers take
        // GenericPreferenceAdapter.itemHeightDip.
        helper.itemView.safeSetHeight(dpToPxInt(56) )
        if (DarkModelUtil.isDarkMode) {
            titleText.setTextColor(Color.WHITE)
        } else {
            titleText.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    override val itemViewType: Int get() {
       return GenericPreferenceAdapter.TYPE_PREFERENCE_FEEDBACK
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: PreferenceFeedbackItem, position: Int) {
        // context is the provider's own context. No data from the tapped item is passed along.
        LcFeedbackActivityV2.start(context)
    }
}
