// Stand-in for the Umeng vendor push channel (vivo): a vendor push service can't be had here, so
// registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
