/*
 * Logs video cache progress under the "BannerModelHolder" tag through the shared INSTANCE
 * listener, which keeps no state, so any number of callers can share it.
 */
package com.app.client.feature.banner.model;

import java.io.File;
import java.util.Arrays;
import com.app.client.analytics.EventLogger;
import com.danikula.videocache.CacheListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class CacheCallback implements CacheListener {
    public static final CacheCallback INSTANCE = new CacheCallback();

    @Override
    public final void onCacheAvailable(File file, String originUrl, int percents) {
        EventLogger.Companion companion = EventLogger.Companion;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // The message shows percents first, then the file and the origin URL. For example, a
        // report of 40 gives "onCacheAvailable. percents: 40, file: …, originUrl: …", where the
        // file is printed by its toString.
        String message = String.format("onCacheAvailable. percents: %d, file: %s, originUrl: %s", Arrays.copyOf(new Object[]{Integer.valueOf(percents), file, originUrl}, 3));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
        companion.log("BannerModelHolder", message);
    }
}
