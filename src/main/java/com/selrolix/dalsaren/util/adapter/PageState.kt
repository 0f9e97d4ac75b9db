/*
 * Represents the result of a paged load as a sealed hierarchy, so a `when` can cover success, last
 * page, empty and error.
 */
package com.selrolix.dalsaren.util.adapter

import com.draberia.dalsaren.common.ktx.error.DEFAULT_EXCEPTION_MESSAGE
import com.draberia.dalsaren.common.ktx.error.ExceptionEnumType
import com.draberia.dalsaren.common.ktx.error.ExceptionMessage
import com.selrolix.dalsaren.net.http.HttpState

/**  页面状态*/
sealed class PageState<out T> {
  /**成功*/
  data class Success<out T>(val t: T) : PageState<T>()

  /**
   * Singleton typed as Nothing; the `out` variance lets it stand for any PageState<T>.
   */
  object Empty : PageState<Nothing>()

  /**成功尾页*/
  data class End<out T>(val t: T) : PageState<T>()

  /** 错误 */
  data class Error(
      val e: Throwable,
      val exceptionMessage: ExceptionMessage = DEFAULT_EXCEPTION_MESSAGE,
      val exceptionType: ExceptionEnumType = ExceptionEnumType.NO_KNOW_EXCEPTION,
  ) : PageState<Nothing>()

  companion object {
    fun <T> success(t: T) = Success(t)

    /**
     * Keeps the default message and unknown-exception type.
     */
    fun error(e: Exception) = Error(e = e)
    /**
     * Carries the HTTP error's own throwable, message and type over.
     */
    fun error(e: HttpState.Error) =
        Error(e.throwable, e.exceptionMessage, e.exceptionType)

    fun <T> end(t: T) = End(t)
  }
}
