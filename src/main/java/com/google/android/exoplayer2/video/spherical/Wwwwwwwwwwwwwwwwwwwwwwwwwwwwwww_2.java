package com.google.android.exoplayer2.video.spherical;

import android.view.MotionEvent;

/**
 * Default implementation for {@link TouchTracker.Listener}, which does not handle any event.
 */
public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 {

    /**
     * Always returns false, so the event is reported as not handled.
     */
    public static boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }

}
