// Stand-in for AndroidVideoCache: extra request headers for a video URL.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
