// Stand-in for the SensorsData analytics SDK: start-up settings, kept but not acted on.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    private final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Each setter ignores its argument, unlike the SDK's options, which keep the setting.
     */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions enableTrackPush(boolean enable) {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int size) {
        return this;
    }

    public SAConfigOptions enableTrackPageLeave(boolean enable) {
        return this;
    }

    public SAConfigOptions enableEncrypt(boolean enable) {
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }
}
