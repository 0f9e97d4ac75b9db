/*
 * Receives callbacks from the Getui push SDK and forwards client ids and transmitted message
 * payloads to the receiver held by PushHelper.instance. Either call is skipped when the context or
 * the value is null. Notification clicks are only reported to the Sensors Analytics auto-track
 * helper. Arrival, online-state and command results are ignored.
 */
package com.selrolix.dalsaren.push.sdk

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.selrolix.dalsaren.push.PushHelper
import unnamed.PushConstants

class GtIntentService : GTIntentService() {

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        if (clientId != null && context != null) {
            // If PushHelper.instance or its receiver is null, the client id is dropped silently.
            PushHelper.instance?.receiver?.onClientIdReceived(context, clientId)
        }
    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        // Tracking runs before the null check, so it also receives a null message.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(message)
        if (message != null && context != null) {
            val payload = message.getPayload()
            // The raw payload bytes are decoded with PushConstants.CHARSET into the string passed
            // on with the task and message ids.
            val jsonStr = String(payload, PushConstants.CHARSET)
            PushHelper.instance?.receiver?.onMessageReceived(
                context,
                jsonStr,
                message.taskId,
                message.messageId,
            )
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        // no-op
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        PushAutoTrackHelper.onGeTuiNotificationClicked(message)
    }

    override fun onReceiveOnlineState(context: Context?, state: Boolean) {
        // no-op
    }

    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {
        // no-op
    }
}
