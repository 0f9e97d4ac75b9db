package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

/**
 * Utility methods for reading values stored in a {@link ContentMetadata}.
 */
public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

    /** Returns the redirected URI stored in the metadata, or null if there is none. */
    public static Uri Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ContentMetadata contentMetadata) {
        // A null default means a missing "exo_redir" entry yields null rather than an empty URI.
        String uriString = contentMetadata.get("exo_redir", (String) null);
        return uriString != null ? Uri.parse(uriString) : null;
    }

    /**
     * Returns the length of data specified by the content metadata or -1 if it isn't available.
     */
    public static long Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ContentMetadata contentMetadata) {
        // -1 is the default when no "exo_len" entry was stored, meaning the length is unknown.
        return contentMetadata.get("exo_len", -1L);
    }

}
