// Stand-in for the Meiqia customer-chat SDK: the outcome of its start-up.
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
