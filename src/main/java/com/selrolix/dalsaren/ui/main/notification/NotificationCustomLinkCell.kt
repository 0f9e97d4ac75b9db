/*
 * Binds a custom-link notification row: it loads the avatar, shows the text with one bold range,
 * and opens the item's link when tapped. Links containing "user/calendar?" open the calendar share
 * screen with the current user's id; any other link opens the generic web view. The same routing
 * appears in three places: a click on the text view, a tap on the clickable bold span, and a click
 * on the whole row.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.clickableSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.webview.CalendarShareActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity

class NotificationCustomLinkCell :
    BaseItemProvider<NotificationCustomLinkItem>() {

    override fun convert(
        helper: BaseViewHolder,
        item: NotificationCustomLinkItem
    ) {
        val avatar = helper.getView<ImageView>(R.id.iv_image)
        val contentTv = helper.getView<LCTextView>(R.id.content_tv)
        val context = contentTv.context
        contentTv.setTextColor(LcTheme.colors.text)
        avatar.loadImage(item.imageUrl)
        // The ClickableSpan below needs this to receive taps; without it the bold link text would
        // not respond.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        // Taps on the text view open item.url, and an empty url does nothing.
        contentTv.clickOnce {
            if (item.url.isNotEmpty()) {
                if (item.url.contains("user/calendar?")) {
                    context.startActivity(
                        CalendarShareActivity.createIntent(
                            context, CalendarShareActivity.Args(
                                userId = UserRegistry2.instance.id,
                                url = item.url,
                            )
                        )
                    )
                } else
                    context.startActivity(
                        WebViewActivity.createIntent(
                            context,
                            item.url,
                            "",
                            false
                        )
                    )
            }
        }
        try {
            val ss = SpannableStringBuilder(item.text)
            // Bolds the characters from start up to, but not including, start + length. For the
            // text "Your plan is ready" with start 5 and length 4, that is "plan". A range past
            // the end of the text throws IndexOutOfBoundsException and lands in the catch below.
            ss.setSpan(
                createBoldStyleSpan(),
                item.start,
                item.start + item.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val boldUrl = item.boldUrl
            // With an empty boldUrl the bold range is styled but not clickable. Otherwise the same
            // range also becomes a link in the highlight color.
            if (boldUrl.isNotEmpty()) {
                ss.setSpan(
                    clickableSpan(lightColors.textHighLight) {
                        if (item.boldUrl.contains("user/calendar?")) {
                            context.startActivity(
                                CalendarShareActivity.createIntent(
                                    context, CalendarShareActivity.Args(
                                        userId = UserRegistry2.instance.id,
                                        url = item.boldUrl,
                                    )
                                )
                            )
                        } else
                            context.startActivity(
                                WebViewActivity.createIntent(
                                    context,
                                    boldUrl,
                                    "",
                                    false
                                )
                            )
                    },
                    item.start,
                    item.start + item.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            contentTv.text = ss
        } catch (e: Exception) {
            contentTv.text = item.text
        }
    }

    /**
     * Row clicks run after the base class's own handling and follow the same url routing as the
     * text view.
     */
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: NotificationCustomLinkItem,
        position: Int
    ) {
        super.onClick(helper, view, data, position)
        val context = helper.itemView.context
        if (data.url.isNotEmpty()) {
            if (data.url.contains("user/calendar?")) {
                context.startActivity(
                    CalendarShareActivity.createIntent(
                        context, CalendarShareActivity.Args(
                            userId = UserRegistry2.instance.id,
                            url = data.url,
                        )
                    )
                )
            } else
                context.startActivity(
                    WebViewActivity.createIntent(
                        context,
                        data.url,
                        "",
                        false
                    )
                )
        }
    }

    /**
     * The layout has to contain iv_image and content_tv, which convert looks up.
     */
    override val layoutId: Int get() = R.layout.notification_cell_custom_link

    /**
     * This has to match the id that getItemType returns for NotificationCustomLinkItem, so that
     * this cell binds those items.
     */
    override val itemViewType: Int get() = NotificationAdapter.TYPE_CUSTOM_LINK
}
