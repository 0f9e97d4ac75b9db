/*
 * Supplies one User-Agent header, a fixed prefix plus the app version name, for any path; the path
 * is ignored and each call builds a new map.
 */
package com.app.core.net.image;

import com.app.core.net.header.HeadersProvider;
import com.app.core.util.AppInfo;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class UserAgentHeader implements HeadersProvider {
    public static final UserAgentHeader INSTANCE = new UserAgentHeader();

    @Override
    public final HashMap<String, String> getHeaders(String path) {
        return MapsKt.hashMapOf(TuplesKt.to("User-Agent", "lanfan-" + AppInfo.getVersionName()));
    }
}
