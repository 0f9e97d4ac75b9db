/*
 * Builds the system notification for each incoming Umeng push message. First it parses the custom
 * payload. When parsing gives a result, a tracking call is sent with its pt and pid, and if its l
 * value resolves to the notification URL type, a notification badge count is raised by one.
 * Exceptions in that step go to ignoreError, so the notification is still built with the message's
 * title, text and ticker.
 */
package com.selrolix.dalsaren.push

import android.app.Notification
import android.content.Context
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.model.push.PushContent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.NotificationUtil
import com.selrolix.dalsaren.util.UrlPathUtil

class MessageHandler : UmengMessageHandler() {
    override fun getNotification(context: Context?, msg: UMessage): Notification {
        LCLogger.logDebug("Push", "um推送监听---已收到通知消息---当前自定义消息:[${msg.custom}]")
        try {
            val umContent = PushContent.getUmContent(msg.custom)
            if (umContent != null) {
                val pt = umContent.pt
                val pid = umContent.pid
                val pUrl = umContent.l
                // subscribe() is called with no handlers, so the tracking result and any error are
                // not handled here.
                TrackRepository.instance.track(pt = pt.toString(), pid = pid)
                    .subscribe()
                val resolveUrlType = UrlPathUtil.resolveUrlType(pUrl)
                if (resolveUrlType == "notification") {
                    // Notification-type pushes bump the notification badge
                    BadgeNumberTreeManager.instance.increaseBadgeNumber(
                        BadgeNumber(
                            262151,
                            1
                        )
                    )
                }
            }

        } catch (e: Exception) {
            // Swallowing the error here means a malformed payload or a failing tracking or badge
            // call still lets the notification below be built.
            e.ignoreError()
        }
        //创建通知
        return NotificationUtil.createBuilder()
            .setSmallIcon(R.drawable.ic_launcher_background)
            .setContentTitle(msg.title)
            .setContentText(msg.text)
            .setWhen(System.currentTimeMillis())
            .setNumber(1)
            .setTicker(msg.ticker)
            .setAutoCancel(true)
            .build()
    }
}
