/*
 * Exposes AsyncTask's shared executors as app-wide coroutine dispatchers.
 */
package com.selrolix.dalsaren.common.core

import android.os.AsyncTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ThreadPoolManager {

    companion object {
        val serialExecutor: Executor = AsyncTask.SERIAL_EXECUTOR
        val threadPoolExecutor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

        val threadPoolDispatcher: CoroutineDispatcher = threadPoolExecutor.asCoroutineDispatcher()

        /**
         * Tasks run one at a time in submission order, because they are backed by
         * AsyncTask.SERIAL_EXECUTOR.
         */
        val serialDispatcher: CoroutineDispatcher = serialExecutor.asCoroutineDispatcher()
    }
}
