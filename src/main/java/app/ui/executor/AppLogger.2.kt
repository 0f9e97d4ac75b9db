/*
 * Exposes AsyncTask's shared thread pool and serial executors as static fields for Java callers,
 * plus a provider built from each by OnModelBoundListener.create.
 */
package app.ui.executor

import android.os.AsyncTask
import app.base.ArrayProviderFactory
import app.base.OnModelBoundListener
import java.util.concurrent.Executor

class AppLogger {
    companion object {
        @JvmField
        public val THREAD_POOL_EXECUTOR: Executor = AsyncTask.THREAD_POOL_EXECUTOR
        @JvmField
        public val SERIAL_EXECUTOR: Executor = AsyncTask.SERIAL_EXECUTOR

        /**
         * Both providers wrap the same executor objects as the fields above.
         */
        public val threadPoolProvider: ArrayProviderFactory = OnModelBoundListener.create(AsyncTask.THREAD_POOL_EXECUTOR)
        public val serialProvider: ArrayProviderFactory = OnModelBoundListener.create(AsyncTask.SERIAL_EXECUTOR)
    }
}
