/*
 * Sets up one notification channel, plus helpers for building notifications and for prompting the
 * user to enable them. Loading the class fetches the NotificationManager through LCApp. On Android
 * 8.0 and newer, a static block then creates the channel "channel_notification", so the channel
 * exists before createBuilder hands out a builder for that same id. showEnableNotificationDialog
 * checks the system setting through areNotificationsEnabled and offers a shortcut to the app
 * settings.
 */
package com.selrolix.dalsaren.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.selrolix.dalsaren.config.LCApp;

public class NotificationUtil {

    /**
     * Initialised once at class load, so LCApp.getApp() must already return the application when
     * this class is first used.
     */
    public static final NotificationManager notificationManager = (NotificationManager) LCApp.getApp().
            getSystemService(Context.NOTIFICATION_SERVICE);

    static {
        // 创建channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "channel_notification",
                    "通知",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("通知");
            channel.enableVibration(true);
            // Android reads the pattern as alternating off and on durations in milliseconds,
            // starting with a 100 ms delay before the first vibration.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean areNotificationsEnabled(Context context) {
        // Devices below KitKat are treated as enabled, and any exception from the compat check is
        // reported as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
    }


    // 创建一个notificationBuilder
    public static NotificationCompat.Builder createBuilder() {
        // The channel id must match the one created in the static block, otherwise Android 8.0+
        // has no channel for these notifications.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                LCApp.appContext,
                "channel_notification"
        );
        return builder;
    }

    public static void showEnableNotificationDialog(Context context) {
        // The prompt is skipped for a destroyed or finishing Activity. Non-Activity contexts go
        // straight to the check below.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        if (!NotificationUtil.areNotificationsEnabled(context)) {
            new AlertDialog.Builder(context)
                    .setMessage("检测到您还没有打开通知是否去打开")
                    .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            AppUtils.openAppSettings();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("暂不打开", null)
                    .show();
        }


    }
}
