// Stand-in for the SensorsData analytics SDK: push and broadcast hooks that its build plugin puts
// into receivers and push handlers. They record nothing here.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onUMengActivityMessage(Intent intent) {
    }

    public static void onUMengNotificationClick(Object message) {
    }

    public static void onGeTuiReceiveMessageData(Object message) {
    }

    public static void onGeTuiNotificationClicked(Object message) {
    }
}
