// Stand-in for Meituan Walle's channel reader (no registry serves it). Walle's packer writes a
// channel into a release APK; no build here runs that packer, so no package carries a channel
// and the answer is always null, as Walle answers for an unmarked package.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
