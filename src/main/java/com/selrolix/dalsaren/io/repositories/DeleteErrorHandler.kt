/*
 * Returns code 1001 with the exception's toString text as message.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.http.HttpState

private fun deleteErrorHandler(error: HttpState.Error): Pair<Int, String> {
    return Pair(1001, error.e.toString())
}
