/*
 * Builds the system notification for each incoming Umeng push. The custom JSON payload is parsed
 * into Push.Content, its receipt is reported through PushRecordStore, and a badge node is updated
 * when the deep link points to the notification page. A parse failure skips these steps, but the
 * notification is still built from the message's title, text and ticker.
 */
package app.push.click

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import app.analytics.event.DeepLinkPaths
import app.analytics.event.Logger
import app.analytics.event.NotificationHelper
import app.badge.manager.BadgeNode
import app.badge.manager.BadgeNumberTreeManager
import app.base2.PushRecordStore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import com.selrolix.dalsaren.model.push.Push

class PushMessageHandler : UmengMessageHandler() {
    private val parser = Gson()

    override fun getNotification(context: Context, msg: UMessage): Notification {
        Logger.e("MessageHandler", "getNotification -- msg = " + msg.custom)

        try {
            // Gson returns null for an empty payload, so the elvis turns that into
            // JsonSyntaxException and the same catch handles it.
            val content = parser.fromJson(msg.custom, Push.Content::class.java)
                ?: throw JsonSyntaxException("empty push payload")
            var l = content.l

            // The report is subscribed without waiting, so the notification is built before it
            // completes.
            PushRecordStore.instance
                .reportReceived(
                    content.pt,
                    content.pid
                )
                .subscribe()

            // Only the notification page type changes state here; the other page types fall
            // through to building the notification.
            when (DeepLinkPaths.getPageType(l)) {
                "recipe" -> {
                }
                "note" -> {
                }
                "user" -> {
                }
                "notification" -> {
                    BadgeNumberTreeManager.get().updateNode(BadgeNode(196609, 1))
                }
                else -> {
                }
            }
        } catch (e: JsonSyntaxException) {
            // a malformed payload still gets its notification shown
        }

        val builder = NotificationHelper.createChannelBuilder()
        builder.setSmallIcon(getSmallIconId(context, msg))
        builder.setContentTitle(msg.title)
        builder.setContentText(msg.text)
        // The timestamp shown is the build time, not when the push was sent.
        builder.`when` = System.currentTimeMillis()
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
        builder.setTicker(msg.ticker)
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true)

        return builder.build()
    }

    companion object
}
