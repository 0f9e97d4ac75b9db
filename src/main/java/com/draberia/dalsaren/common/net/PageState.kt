/*
 * Models a page load's outcome as a closed set: Success or End with data, Error with throwable,
 * message and type, and Empty. The companion builds these, copying an HttpState.Error field by
 * field.
 */
package com.draberia.dalsaren.common.net

import com.draberia.dalsaren.common.net.error.ExceptionEnumType
import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.draberia.dalsaren.common.net.http.HttpState

/**
 * 使用封闭密封类，区分全部的状态变化
 *
 */
sealed class PageState<out T> {
    data class Success<out T>(val t: T) : PageState<T>()
    data class End<out T>(val t: T) : PageState<T>()
    data class Error(
        val e: Throwable,
        val exceptionMessage: ExceptionMessage,
        val exceptionType: ExceptionEnumType
    ) : PageState<Nothing>()

    /**
     * As PageState<Nothing>, the covariant out T lets this and Error stand in for any
     * PageState<T>.
     */
    object Empty : PageState<Nothing>()

    companion object {
        fun <T> success(t: T): Success<T> {
            return Success(t)
        }

        fun error(e: HttpState.Error): Error {
            return Error(e.throwable, e.exceptionMessage, e.exceptionType)
        }

        fun <T> end(t: T): End<T> {
            return End(t)
        }

    }
}
