/*
 * Wraps a value as Success or End, or a failure as Error, and offers factories that build them.
 */
package com.selrolix.dalsaren.net.http

sealed class PageState<out T> {
    companion object {
        fun <T> success(value: T): Success<T> = Success(value)
        /**
         * The as? cast leaves e null when the HttpState cause is not an Exception.
         */
        fun error(e: HttpState.Error): Error = Error(e.exceptionMessage.message, e.e as? Exception)
    }
    data class Success<out T>(val t: T) : PageState<T>()
    data class End<out T>(val t: T) : PageState<T>()
    data class Error(
        val message: String? = "",
        val e: Exception? = null
    ) : PageState<Nothing>()
}
