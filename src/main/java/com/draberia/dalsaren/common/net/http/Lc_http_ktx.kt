/*
 * Runs a suspend block and turns a failure into a null result: tryCatch catches any Throwable,
 * callHttp only Exceptions, and each passes the error to the optional catch callback first.
 */
package com.draberia.dalsaren.common.net.http

/**
 * http kotlin 拓展
 */
suspend fun <T>tryCatch(
    finallyBlock: (suspend () -> Unit)? = null,
    catchBlock: (suspend (throwable: Throwable) -> Unit)? = null,
    block: suspend () -> T
): T? {
    try {
        return block.invoke()
    } catch (error: Throwable) {
        catchBlock?.let {
            it.invoke(error)
        }
        return null
    } finally {
        finallyBlock?.invoke()
    }
}

/**
 * http 请求支持
 * @return T
 */
suspend fun <T>callHttp(
    finallyBlock: (suspend () -> Unit)? = null,
    catchBlock: (suspend (e: Exception) -> Unit)? = null,
    block: suspend () -> T
): T? {
    try {
        return block.invoke()
    } catch (e: Exception) {
        catchBlock?.invoke(e)
        return null
    } finally {
        // Runs after the catch callback, and still runs if that callback throws.
        finallyBlock?.invoke()
    }

}
