// Stand-in for Booster's finalizer-watchdog killer (only its shared-preferences part is served).
// On Android the FinalizerWatchdogDaemon thread ends the process when an object's finalize() runs
// too long; kill() stops that daemon from a background thread, so a slow finalizer no longer
// crashes the app. Where the runtime has no such daemon (as on a JVM), it does nothing.
package com.didiglobal.booster.instrument;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FinalizerWatchdogDaemonKiller {
    private static final String DAEMON_CLASS = "java.lang.Daemons$FinalizerWatchdogDaemon";

    private FinalizerWatchdogDaemonKiller() {
    }

    public static void kill() {
        final Class<?> daemonClass;
        try {
            daemonClass = Class.forName(DAEMON_CLASS);
        } catch (Throwable e) {
            return;
        }
        Thread thread = new Thread(() -> stop(daemonClass), "booster-finalizer-watchdog-killer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void stop(Class<?> daemonClass) {
        try {
            Field instanceField = daemonClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object daemon = instanceField.get(null);
            if (daemon == null) return;
            Field threadField = daemonClass.getSuperclass().getDeclaredField("thread");
            threadField.setAccessible(true);
            if (threadField.get(daemon) == null) return;
            Method stop = daemonClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable ignored) {
            // a runtime without these members keeps its watchdog
        }
    }
}
