/*
 * Exposes AsyncTask's serial executor and shared thread pool as coroutine dispatchers. They are
 * built once in the companion, so every getter call returns the same dispatcher, and the serial
 * one runs submitted tasks one at a time in submission order.
 */
package com.draberia.dalsaren.common.core

import android.os.AsyncTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

internal class ThreadPoolManager {
    companion object{
        val serialExecutor: Executor = AsyncTask.SERIAL_EXECUTOR
        private val threadPoolExecutor = AsyncTask.THREAD_POOL_EXECUTOR
        private val threadPoolDispatcher = threadPoolExecutor.asCoroutineDispatcher()
        private val serialDispatcher = serialExecutor.asCoroutineDispatcher()

        fun getSerialDispatcher(): CoroutineDispatcher = serialDispatcher

        fun getThreadPoolDispatcher(): CoroutineDispatcher = threadPoolDispatcher
    }
}
