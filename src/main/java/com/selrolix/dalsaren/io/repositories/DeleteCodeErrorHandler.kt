/*
 * Runs ignoreError on the error's exception first, then pairs the fixed code 1001 with that
 * exception's message.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.net.http.HttpState

private fun deleteCodeErrorHandler(error: HttpState.Error): Pair<Int, String> {
    error.e.ignoreError()
    return Pair(1001, error.e.getErrorMessage())
}
