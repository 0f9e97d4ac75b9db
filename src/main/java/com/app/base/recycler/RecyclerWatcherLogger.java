/*
 * Exposes one shared Logger with a fixed tag, used here by the bottom bar scroll listener.
 */
package com.app.base.recycler;

import app.base.core.util.Logger;

public final class RecyclerWatcherLogger {
    public static final Logger logger = new Logger(false, "recycler_watcher_extensions");

    public static final Logger getLogger() {
        return logger;
    }
}
