// Stand-in for the Umeng vendor push channel (mezu): a vendor push service can't be had here, so
// registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
