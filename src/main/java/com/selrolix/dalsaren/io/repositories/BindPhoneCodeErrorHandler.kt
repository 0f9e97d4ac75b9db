/*
 * Calls ignoreError on the carried exception, then returns the fixed code 1001 paired with its
 * error message.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.net.http.HttpState

private fun bindPhoneCodeErrorHandler(error: HttpState.Error): Pair<Int, String> {
    error.e.ignoreError()
    return Pair(1001, error.e.getErrorMessage())
}
