/*
 * Handles push callbacks for a client id and for arriving notification messages. When a client id
 * arrives, it stores the id and either binds or unbinds the push device, depending on whether
 * notifications are enabled. When a notification message arrives, it parses the JSON payload into
 * PushContent, may track a show event and send a report, and then posts a local notification.
 * Tapping that notification opens PushNotifyActivity with the raw payload and a GTMessageData
 * built from the task and message ids.
 */
package com.selrolix.dalsaren.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.igexin.sdk.PushManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.draberia.dalsaren.common.ktx.JsonUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.push.sdk.GTMessageData
import com.selrolix.dalsaren.track.TrackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.CoroutineScopeFactory
import unnamed.NotificationHolder
import unnamed.PrimeConfig
import unnamed.PushIntentService
import unnamed.ReportEvent
import unnamed.Reporting
import unnamed.linkTarget

class GtPushIntentService : PushIntentService {

    override fun onReceiveClientId(context: Context, clientId: String?) {
        // A null client id is ignored, so nothing is stored, bound or unbound.
        if (clientId == null) return

        // Notification permission is read before the coroutine starts, and the IO work then uses
        // that value to choose between binding and unbinding.
        val isNotifyEnable = PushManager.getInstance().areNotificationsEnabled(context)
        CoroutineScopeFactory("LC_PUSH").launch(Dispatchers.IO) {
            PrimeConfig.pushDeviceId = clientId
            PrimeConfig.store.put("pushDeviceId", clientId)
            if (isNotifyEnable) {
                UserRepository.instance.bindPushDevice(clientId)
            } else {
                UserRepository.instance.unbindPushDevice()
            }
        }
    }

    override fun onNotificationMessageArrived(
        context: Context,
        payload: String?,
        taskId: String?,
        messageId: String?
    ) {
        // If parsing throws or yields null, no notification is shown; fields missing from the
        // payload take the PushContent defaults.
        val content = runCatching {
            JsonUtils.fromJson(payload, PushContent::class.java)
        }.getOrNull() ?: return

        val pt = content.pt
        // A pt of -1 is the default when the payload lacks the field, so no show event is tracked;
        // for example, pt 3 tracks "vcook_push_show" with push_type 3.
        if (pt != -1) {
            val eventName = "vcook_push_show"
            val args: Array<out Pair<String, Any?>> = arrayOf("push_type" to pt)
            TrackManager.sensorsTracker()
            try {
                if (args.isEmpty()) {
                    SensorsDataAPI.sharedInstance().track(eventName)
                } else {
                    val properties = JSONObject()
                    for ((key, value) in args) {
                        properties.put(key, value)
                    }
                    SensorsDataAPI.sharedInstance().track(eventName, properties)
                }
            } catch (e: JSONException) {
                // The event is dropped when its properties can't be built.
            }
        }
        // Failures in the link check or the report are swallowed, so the notification is still
        // posted.
        kotlin.runCatching {
            if (content.l.linkTarget() == "notification") {
                Reporting.ReportManager.instance.report(ReportEvent(262151, 1))
            }
        }

        // One clock reading serves as the notification timestamp and, via toInt (its low 32 bits),
        // as the notification id, so messages arriving at different moments get separate
        // notifications instead of replacing one another.
        val id = System.currentTimeMillis()
        val messageData = GTMessageData(taskId, messageId, 60002)
        val mNotificationManager = NotificationHolder.manager
        val mBuilder = NotificationCompat.Builder(LCApp.context, "channel_notification")
            .setSmallIcon(R.drawable.icon_logo_small)
            .setContentTitle(content.title)
            .setContentText(content.body)
            .setWhen(id)

        // A distinct request code keeps each PendingIntent separate; otherwise a matching earlier
        // one would be reused along with its old payload extras.
        val requestCode = System.currentTimeMillis().toInt()
        val intent = Intent(context, PushNotifyActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("payload", payload)
            putExtra("GT_MESSAGE_DATA_KEY", messageData)
        }

        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

        } else {
            PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                0
            )

        }

        // Auto-cancel removes the notification once it is tapped.
        val notification = mBuilder.setContentIntent(pendingIntent)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setAutoCancel(true)
            .build()
        mNotificationManager.notify(id.toInt(), notification)
    }
}
