// Stand-in for the Umeng vendor push channel (huawei): a vendor push service can't be had here, so
// registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
