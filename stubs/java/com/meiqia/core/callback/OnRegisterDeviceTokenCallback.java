// Stand-in for the Meiqia customer-chat SDK: the outcome of registering a device token.
package com.meiqia.core.callback;

public interface OnRegisterDeviceTokenCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
