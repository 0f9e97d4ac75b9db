/*
 * Static methods with empty bodies, one for each video renderer listener callback. Each takes the
 * listener followed by that callback's arguments, and all of them ignore every argument and return
 * nothing. Calling any of them has no effect on the listener or on playback state, so they can
 * stand in wherever a callback needs no handling.
 */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * No-op implementations of {@link VideoRendererEventListener} callbacks.
 */
public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

    public static void Wwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, VideoSize videoSize) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    /**
     * Deprecated, and gets only the format. The method above also gets a DecoderReuseEvaluation.
     */
    @Deprecated
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, Format format) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, long offset, int frameCount) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, String decoderName) {
    }

    /**
     * Gets the decoder name, the time initialization finished and how long it took, and discards
     * all three.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, String decoderName,
            long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, Exception videoCodecError) {
    }

    /**
     * The output is typed as Object, so any value is accepted. It is ignored, like renderTimeMs.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, Object output, long renderTimeMs) {
    }

    /**
     * The dropped-frame count and elapsed time arrive here and are dropped.
     */
    public static void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(VideoRendererEventListener listener, int droppedFrameCount,
            long elapsedMs) {
    }

}
