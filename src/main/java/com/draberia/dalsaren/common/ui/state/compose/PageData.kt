/*
 * Closed set of page states that a when expression can match exhaustively; Success can carry a
 * payload of any type.
 */
package com.draberia.dalsaren.common.ui.state.compose

import com.draberia.dalsaren.common.net.error.ExceptionMessage

sealed class PageData {
    object Loading : PageData()
    data class Success<T>(val t: T) : PageData()
    data class Error(val throwable: Throwable?, val value: ExceptionMessage) : PageData()
    data class Empty(val value: Any? = null) : PageData()
}
