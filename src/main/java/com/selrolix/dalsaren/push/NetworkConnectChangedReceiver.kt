/*
 * Receives network-change broadcasts and only forwards each one to PushAutoTrackHelper; it takes
 * no other action.
 */
package com.selrolix.dalsaren.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NetworkConnectChangedReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
    }
}
