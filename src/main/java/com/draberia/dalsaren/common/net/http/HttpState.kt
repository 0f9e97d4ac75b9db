/*
 * Models an HTTP call's outcome as either a Success holding a value or an Error holding the
 * throwable with its message and type. Callers unwrap a state with foldSuspend, getOrNull,
 * getOrElse or getOrDefault. They can also pass errors to ErrorHttpKtx through autoHandleError or
 * autoAppError, which return the same state so calls can chain. fromThrowable builds an Error by
 * splitting the throwable's error pair.
 */
package com.draberia.dalsaren.common.net.http

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.ExceptionEnumType
import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.draberia.dalsaren.common.net.error.toErrorPair

sealed class HttpState<out T> {
    /**
     * The Success value goes through an unchecked cast to the caller's own T, which need not match
     * the state's type.
     */
    suspend fun <T> foldSuspend(suspendFunction: suspend (Error) -> T): T {
        return when (this) {
            is Success<*> -> this.t as T
            is Error -> suspendFunction(this)
        }
    }

    fun getOrNull() = if (this is Success<*>) {
        this.t as T
    } else null

    suspend fun autoHandleError(): HttpState<@UnsafeVariance T> {
        if (this is Error) {
            ErrorHttpKtx.exceptionInvokeApp(this.e, this.exceptionMessage.message, this.exceptionType)
        }
        return this
    }

    /** The value, or what [onError] makes of the error. */
    fun getOrElse(onError: (Error) -> @UnsafeVariance T): T = when (this) {
        is Success -> t
        is Error -> onError(this)
    }

    fun getOrDefault(onError: (Error) -> @UnsafeVariance T): T = getOrElse(onError)

    /** As [autoHandleError], from the main thread (an observer): an error's message is shown; this is returned. */
    fun autoAppError(): HttpState<T> {
        if (this is Error) {
            ErrorHttpKtx.exceptionInvokeApp(e)
        }
        return this
    }

    data class Success<out T>(val t: T) : HttpState<T>()

    data class Error(
        val e: Throwable,
        val exceptionMessage: ExceptionMessage,
        val exceptionType: ExceptionEnumType
    ) : HttpState<Nothing>() {
        val exception: Throwable
            get() = e
    }

    companion object {
        /**
         * The pair's first element becomes the exception type and its second the message.
         */
        fun fromThrowable(e: Throwable) = e.toErrorPair().let { pairData -> Error(e, pairData.second, pairData.first) }
    }
}
