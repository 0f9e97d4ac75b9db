// Stand-in for the ByteDance AppLog analytics SDK (its service can't be had here): accepts the
// app's settings, user id and events and sends nothing. No A/B test config arrives.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void setHeaderInfo(HashMap<String, Object> headers) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static String getAbSdkVersion() {
        return null;
    }
}
