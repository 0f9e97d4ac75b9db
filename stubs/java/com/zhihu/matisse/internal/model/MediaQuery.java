// Stand-in for Zhihu Matisse: runs the media-store queries of AlbumCollection and
// AlbumMediaCollection off the main thread and hands the cursor to the main thread, unless the
// activity is gone by then.
package com.zhihu.matisse.internal.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class MediaQuery {
    interface Query {
        Cursor run(Activity activity);
    }

    interface Result {
        void deliver(Cursor cursor);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "matisse-media-query");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediaQuery() {
    }

    static void start(WeakReference<Activity> activityRef, Query query, Result result) {
        EXECUTOR.execute(() -> {
            Activity activity = activityRef.get();
            if (activity == null) return;
            final Cursor cursor = query.run(activity);
            MAIN.post(() -> {
                Activity current = activityRef.get();
                if (current == null || current.isFinishing() || current.isDestroyed()) {
                    cursor.close();
                    return;
                }
                try {
                    result.deliver(cursor);
                } finally {
                    cursor.close();
                }
            });
        });
    }
}
