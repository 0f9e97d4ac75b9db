// Stand-in for the SensorsData analytics SDK (its collection service can't be had here): takes the
// app's settings, profile calls and events and sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static final class NetworkType {
        public static final int TYPE_3G = 1 << 1;
        public static final int TYPE_4G = 1 << 2;
        public static final int TYPE_WIFI = 1 << 3;
        public static final int TYPE_5G = 1 << 4;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, whereas the SDK starts collecting with these options; every other method below
     * is likewise empty.
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public void setFlushNetworkPolicy(int networkType) {
    }

    public void trackFragmentAppViewScreen() {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
    }

    public void enableDataCollect() {
    }

    public void identify(String distinctId) {
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void profileSet(JSONObject properties) {
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }
}
