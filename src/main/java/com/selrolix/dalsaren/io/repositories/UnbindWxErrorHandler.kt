/*
 * First passes the exception to ignoreError, then returns a pair of code 1001 and the exception's
 * message.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.net.http.HttpState

private fun unbindWxErrorHandler(error: HttpState.Error): Pair<Int, String> {
    error.e.ignoreError()
    return Pair(1001, error.e.getErrorMessage())
}
