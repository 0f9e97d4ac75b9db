/*
 * Wraps an HTTP call's outcome as either a Success holding the value or an Error holding the
 * throwable with its message and type, which fromThrowable derives via getExceptionEnumTypeInfo.
 * Callers unwrap with recover or getOrNull, or pass failures to the app-wide handler with
 * autoAppError.
 */
package com.selrolix.dalsaren.net.http

import com.draberia.dalsaren.common.ktx.error.ErrorHttpKtx
import com.draberia.dalsaren.common.ktx.error.ExceptionEnumType
import com.draberia.dalsaren.common.ktx.error.ExceptionMessage
import com.draberia.dalsaren.common.ktx.error.getExceptionEnumTypeInfo

sealed class HttpState<T> {
    data class Success<T>(
        val t: T,
    ) : HttpState<T>()

    data class Error(
        val e: Throwable,
        val exceptionMessage: ExceptionMessage,
        val exceptionType: ExceptionEnumType
    ) :
        HttpState<Nothing>()

    /**
     * A Success yields its value cast to R; any other state is handed to block, which maps the
     * Error to an R.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <R> recover(block: suspend (Error) -> R): R = if (this is Success) {
        t as R
    } else {
        block(this as Error)
    }

    /**
     * 成功就返回，不成功就null
     */
    fun getOrNull(): T? {
        return if (this is Success) {
            this.t
        } else {
            null
        }
    }

    // Hands an error to the app-wide handler; the state itself is returned unchanged.
    suspend fun autoAppError(): HttpState<T> {
        if (this is Error) {
            ErrorHttpKtx.exceptionInvokeApp(e, exceptionMessage, exceptionType)
        }
        return this
    }

    companion object {
        fun fromThrowable(e: Throwable): Error {
            val exceptionInfo = getExceptionEnumTypeInfo(e)
            // The info pair holds the type first and the message second, so the order is swapped
            // for the constructor.
            return Error(e, exceptionInfo.second, exceptionInfo.first)
        }
    }
}
