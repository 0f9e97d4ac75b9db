/*
 * Parses a Retrofit error body into an XCFServerError, returning null for a missing body, JSON
 * that cannot be parsed, or a code that is not positive.
 */
package com.selrolix.dalsaren.net

import com.draberia.dalsaren.common.ktx.gson
import com.selrolix.dalsaren.model.XCFServerError
import retrofit2.Response

fun parseServerError(response: Response<*>?): XCFServerError? {
  val errorBody = response?.errorBody() ?: return null
  val apiError: XCFServerError? =
    try {
      gson.fromJson(
        errorBody.string(),
        XCFServerError::class.java
      )
    } catch (e: Throwable) {
      null
    }
  return if (apiError != null && apiError.errorCode > 0) apiError else null
}
