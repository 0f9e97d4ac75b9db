// Stand-in for the Umeng push SDK: reacts to a click on a push notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** The stand-in's messages name no activity, so there is nothing to open. */
    public void openActivity(Context context, UMessage msg) {
    }
}
