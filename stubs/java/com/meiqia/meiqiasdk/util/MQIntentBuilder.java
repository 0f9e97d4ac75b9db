// Stand-in for the Meiqia customer-chat SDK: builds the intent that opens the chat screen, with the
// customer's id and details as extras.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {
    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";
    public static final String EXTRA_CLIENT_INFO = "clientInfo";
    public static final String EXTRA_UPDATE_CLIENT_INFO = "updateClientInfo";

    private final Intent intent;

    public MQIntentBuilder(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public MQIntentBuilder setCustomizedId(String id) {
        intent.putExtra(EXTRA_CUSTOMIZED_ID, id);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> info) {
        intent.putExtra(EXTRA_CLIENT_INFO, info);
        return this;
    }

    public MQIntentBuilder updateClientInfo(HashMap<String, String> info) {
        intent.putExtra(EXTRA_UPDATE_CLIENT_INFO, info);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
