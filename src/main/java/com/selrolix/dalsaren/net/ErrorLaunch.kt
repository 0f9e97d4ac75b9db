package com.selrolix.dalsaren.net

import com.selrolix.dalsaren.util.LCLogger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Returns null on any Throwable while the calling coroutine is active (its cancellation is rethrown), so a null result from block cannot be told apart from failure.
 */
suspend fun <T> launchWithErrorHandler(
    tag: String = "",
    onFinally: (suspend () -> Unit)? = null,
    onError: (suspend (Throwable)->Unit)? = null,
    block: suspend () -> T?): T? {
    try {
        return block()
    } catch (e: Throwable) {
        coroutineContext.ensureActive()
        // do log
        e.printStackTrace()
        LCLogger.error("Net", "携带的异常信息-$tag\n 堆栈信息-${e.message}")
        onError?.let {
            it(e)
        }
    } finally {
        // Runs on success and failure, after onError.
        onFinally?.let {
            it()
        }
    }
    return null
}
