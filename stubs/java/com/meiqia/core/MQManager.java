// Stand-in for the Meiqia customer-chat SDK (its chat service can't be had here): no client id is
// issued and registering a device token fails.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;

public class MQManager {
    public static final int ERROR_CODE_UNAVAILABLE = -1;

    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getCurrentClientId() {
        return null;
    }

    public void registerDeviceToken(String token, OnRegisterDeviceTokenCallback callback) {
        if (callback != null) callback.onFailure(ERROR_CODE_UNAVAILABLE, "customer chat not available");
    }
}
