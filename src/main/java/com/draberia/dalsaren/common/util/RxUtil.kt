/*
 * Installs process-wide error handling for reactive streams. A standard error handler is set, and
 * a consumer sorts each incoming throwable by type: network and I/O failures are dropped, and
 * null-pointer, argument and state errors go to the current thread's uncaught exception handler.
 */
package com.draberia.dalsaren.common.util

import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import unnamed.DefaultErrorHandlers
import unnamed.ErrorConsumer
import unnamed.ErrorHooks
import unnamed.ErrorPlugins

object RxUtil {


    fun init() {

        ErrorPlugins.errorHandler = DefaultErrorHandlers.standard
        // Network errors are ignored; programming errors go to the thread's uncaught exception handler
        ErrorHooks.consumer = ErrorConsumer({
            Objects.toString(it)
            // An UndeliverableException is unwrapped one level, so a wrapped network error is
            // dropped just like a direct one.
            var e: Throwable? = it
            if (e is UndeliverableException) {
                e = e.cause
            }
            if (e is UnknownHostException) {
                return@ErrorConsumer
            }
            if (e is SocketTimeoutException) {
                return@ErrorConsumer
            }
            if (e is IOException) {
                return@ErrorConsumer
            }
            if (e is SocketException) {
                return@ErrorConsumer
            }
            if (e is NullPointerException || e is IllegalArgumentException) {
                // If the thread has no handler set, the safe call skips reporting and the error is
                // lost.
                Thread.currentThread().uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), e)
                return@ErrorConsumer
            }
            // State errors are reported the same way; a throwable matching none of these checks is
            // ignored.
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), e)
                return@ErrorConsumer
            }

        }, 0)
    }

}
