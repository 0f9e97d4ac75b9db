package app.media.view.video.player.view.callbacks;

import app.media.view.log.Logger;

public final class ListControlLog {
    // The trailing arguments are the Kotlin default-argument mask and marker.
    public static final Logger logger = new Logger(false, "LCViewPagerPlayerListControl", 1, null);

    /**
     * Returns the same instance every time; no other Logger is created here.
     */
    public static final Logger getLogger() {
        return logger;
    }
}
