/*
 * Closed set of request outcomes: a success value, an error, or an end value.
 */
package com.selrolix.dalsaren.net

sealed class HttpState<out T> {
    data class Success<T>(val t: T) : HttpState<T>()
    /**
     * Nothing plus the out variance lets Error fit any HttpState<T>.
     */
    data class Error(val message: String? = "", val e: Exception? = null) : HttpState<Nothing>()
    data class End<T>(val t: T) : HttpState<T>()
}
