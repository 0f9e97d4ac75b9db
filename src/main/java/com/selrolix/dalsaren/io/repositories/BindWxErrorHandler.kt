/*
 * Maps an HTTP error to the fixed code 1001 and the exception's error message.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.http.HttpState

private fun bindWxErrorHandler(error: HttpState.Error): Pair<Int, String> {
    return Pair(1001, error.e.getErrorMessage())
}
