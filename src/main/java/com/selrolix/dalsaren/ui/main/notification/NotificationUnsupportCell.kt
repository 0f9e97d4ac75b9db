/*
 * Binds the fallback row for notifications that have no dedicated cell, showing the item's message
 * in the custom notification layout. The view type and layout id are fixed getters rather than
 * constructor arguments, so every instance reports the same pair.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.graphics.Color
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.lightColors

class NotificationUnsupportCell :
    BaseItemProvider<NotificationUnsupportItem>(){
    override val itemViewType: Int get() {
        return NotificationAdapter.TYPE_UNSURPPORT
    }

    override val layoutId: Int get() {
        return R.layout.view_notification_custom
    }

    override fun convert(helper: BaseViewHolder, item: NotificationUnsupportItem) {
        val view = helper.getView<LCTextView>(R.id.tv_text)
        // Picks the text colour on each bind: white when DarkModelUtil reports dark mode,
        // otherwise the light palette's text colour.
        if (DarkModelUtil.isDarkMode()) {
            view.setTextColor(Color.WHITE)
        } else{
            view.setTextColor(lightColors.text)
        }
        view.text = item.s
    }
}
