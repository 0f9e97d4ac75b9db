// Stand-in for the Umeng vendor push channel (xiaomi): a vendor push service can't be had here, so
// registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
