// Stand-in for the Umeng vendor push channel (oppo): a vendor push service can't be had here, so
// registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
