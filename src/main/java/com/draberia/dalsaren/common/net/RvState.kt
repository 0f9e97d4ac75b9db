/*
 * Wraps list-loading results as success, empty, end or error; covariance lets Empty and Error,
 * typed Nothing, stand in for any RvState<T>.
 */
package com.draberia.dalsaren.common.net

import com.draberia.dalsaren.common.net.error.ExceptionEnumType
import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.draberia.dalsaren.common.net.http.HttpState

/**
 * 提供给rv 更进一步的状态
 */
sealed class RvState<out T> {
    companion object {
        fun <T> success(t: T): Success<T> {
            return Success(t)
        }

        /**
         * Copies the exception, message and type out of an HttpState.Error into a standalone Error
         * state.
         */
        fun error(e: HttpState.Error): Error {
            return Error(e.exception, e.exceptionMessage, e.exceptionType)
        }

        fun <T> end(t: T): End<T> {
            return End(t)
        }
    }

    data class Success<out T>(val t: T) : RvState<T>()

    object Empty : RvState<Nothing>()

    data class End<out T>(val t: T) : RvState<T>()

    data class Error(
        val e: Throwable,
        val exceptionMessage: ExceptionMessage,
        val exceptionType: ExceptionEnumType
    ) : RvState<Nothing>()

}
