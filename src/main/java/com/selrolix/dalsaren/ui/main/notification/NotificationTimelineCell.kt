/*
 * Binds timeline rows in the notification list by putting the item's text into the row view and
 * colouring it from the current theme; the view type and layout id come from constructor defaults.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme

class NotificationTimelineCell(
    override val itemViewType: Int = NotificationAdapter.TYPE_TIMELINE,
    override val layoutId: Int = R.layout.item_notification_timeline,
) : BaseItemProvider<NotificationTimelineItem>() {

    /**
     * Casts the row's root view straight to TextView, so the timeline layout's root must be a
     * TextView or this throws ClassCastException; the colour is set again on every bind so
     * recycled rows follow the theme.
     */
    override fun convert(helper: BaseViewHolder, item: NotificationTimelineItem) {
        (helper.itemView as TextView).text = item.text
        (helper.itemView as TextView).setTextColor(LcTheme.colors.text)
    }

}
