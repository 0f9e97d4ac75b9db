/*
 * Decides on each app launch whether to ask the user to rate the app, and shows a three-button
 * rating dialog. onAppLaunched keeps the launch count, event count, first-launch time, installed
 * version code and reminder time in a private SharedPreferences file named after the package plus
 * ".appirater". It calls showRateDialog once the thresholds read from resources are met. The
 * dialog's button handlers write their outcome back through the same editor as "dontshow",
 * "rateclicked" or "date_reminder_pressed". The first two stop later prompts unless the showalways
 * resource flag is set.
 */
package com.selrolix.dalsaren.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.selrolix.dalsaren.R;

/**
 * 评分提示弹窗
 */
public class Appirater {


    @SuppressLint("NewApi")
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        if (context == null) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle(String.format(context.getString(R.string.ratenrating_title), appName))
                .setMessage(String.format(context.getString(R.string.ratenrating_message), appName))
                .setPositiveButton(R.string.ratenrating_btn_rate, (dialog, which) -> onRateClicked(context, editor, dialog, which))
                .setNeutralButton(R.string.ratenrating_btn_later, (dialog, which) -> onRemindLaterClicked(editor, context, dialog, which))
                .setNegativeButton(R.string.ratenrating_btn_nothanks, (dialog, which) -> onNoThanksClicked(editor, context, dialog, which))
                .setCancelable(false)
                .show();
    }

    public static void openAppStore(final Context context, final SharedPreferences.Editor editor) {
        try {
            // The Play link resource is a format string filled with this app's package name.
            final String appStoreLink = String.format(context.getString(R.string.ratenrating_google_play_link), context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreLink)));
            // rateclicked is stored only after startActivity returns, so when no activity can open
            // the link the flag stays unset and the prompt can come back. The editor may be null
            // here, unlike in the click handlers.
            if (editor != null) {
                editor.putBoolean("rateclicked", true);
                editor.commit();
            }
        } catch (ActivityNotFoundException e) {
            // no browser
        }
    }

    @SensorsDataInstrumented
    public static void onNoThanksClicked(SharedPreferences.Editor editor, Context context, DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        // commit() writes synchronously. Once dontshow is true, onAppLaunched returns early on
        // later launches unless showalways is set.
        editor.putBoolean("dontshow", true).commit();
        dismissDialog(context, dialog);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    public static void onRemindLaterClicked(SharedPreferences.Editor editor, Context context, DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        // The click time becomes the start of the ratenrating_reminder_timer wait that
        // onAppLaunched checks.
        editor.putLong("date_reminder_pressed", System.currentTimeMillis()).commit();
        dismissDialog(context, dialog);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    public static void onRateClicked(Context context, SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        openAppStore(context, editor);
        dismissDialog(context, dialog);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Dismisses only when the context is an Activity that is neither destroyed nor finishing. For
     * any other Context this call does nothing.
     */
    public static void dismissDialog(Context context, DialogInterface dialog) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed()) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 在需要去统计是否需要提示的地方调用， rateenrating 入口
     *
     * @param context 上下文
     */
    public static void onAppLaunched(final Context context) {
        final boolean showAlways = context.getResources().getBoolean(R.bool.ratenrating_showalways);

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE);

        // Do not show the dialog if the user declined it or has already rated, unless the showalways flag is set
        if (!showAlways && (prefs.getBoolean("dontshow", false) || prefs.getBoolean("rateclicked", false))) {
            return;
        }

        // The same editor is handed to the dialog, so the button handlers later commit through
        // this instance.
        SharedPreferences.Editor editor = prefs.edit();

        // Show the dialog box each time the app is launched if the showalways flag is set
        if (showAlways) {
            // This path returns before any counter is written or applied. Launches with showalways
            // set therefore leave launch_count and the stored dates untouched.
            showRateDialog(context, editor);
            return;
        }

        long launchCount = prefs.getLong("launch_count", 0);
        long eventCount = prefs.getLong("event_count", 0);
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        long dateReminderPressed = prefs.getLong("date_reminder_pressed", 0);

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // Show message for each newly installed version (reset launch count)
            if (prefs.getInt("versioncode", 0) != versionCode) {
                // A changed version code restarts the launch and event counts. date_firstlaunch is
                // not reset, so after an upgrade the day threshold still counts from the very
                // first launch.
                launchCount = eventCount = 0;
                editor.putLong("event_count", eventCount);
            }
            // If the package info lookup throws, the version is neither compared nor stored, and
            // counting simply continues.
            editor.putInt("versioncode", versionCode);
        } catch (Exception e) {
        }
        // Increment the launch counter
        launchCount++;
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        // Show the rate dialog if all criteria are satisfied
        if (launchCount >= context.getResources().getInteger(R.integer.ratenrating_launches)) {
            // The day count is multiplied up to seconds in int arithmetic, and the final 1000L
            // widens it to long. For example, 3 days gives 3 × 86,400 × 1000 = 259,200,000 ms.
            long millisecondsUntilPrompt = context.getResources().getInteger(R.integer.ratenrating_days) * 24 * 60 * 60 * 1000L;
            boolean isTimeToShow = System.currentTimeMillis() >= dateFirstLaunch + millisecondsUntilPrompt;
            // Either enough time since the first launch or enough recorded events qualifies. For
            // example, with 5 launches and 3 days configured, the fifth launch four days after the
            // first shows the dialog, provided Remind later was never pressed.
            if (isTimeToShow || eventCount >= context.getResources().getInteger(R.integer.ratenrating_events)) {
                if (dateReminderPressed == 0) {
                    showRateDialog(context, editor);
                } else {
                    // After a Remind later press, the dialog also waits the reminder-timer days
                    // counted from that press.
                    long reminderTimeframe = context.getResources().getInteger(R.integer.ratenrating_reminder_timer) * 24 * 60 * 60 * 1000L;
                    if (System.currentTimeMillis() >= dateReminderPressed + reminderTimeframe) {
                        showRateDialog(context, editor);
                    }
                }
            }
        }

        // apply() stores the counters asynchronously. showRateDialog above only displays the
        // dialog, and its button clicks arrive later.
        editor.apply();
    }


}
