/*
 * Gson maps the server's errcode, errmsg and error JSON fields into this class, and
 * toRuntimeException turns any code other than zero into a ServerError.
 */
package com.selrolix.dalsaren.model

import com.google.gson.annotations.SerializedName

data class XCFServerError(
  @SerializedName("errcode") val errorCode: Int,
  @SerializedName("errmsg") val errorMessage: String? = "",
  @SerializedName("error") val error: String? = ""
) {

  companion object {
    val NO_ERROR = XCFServerError(errorCode = 0)
  }

  fun toRuntimeException(): ServerError? {
    // Code zero equals NO_ERROR, meaning success.
    if (errorCode == NO_ERROR.errorCode) return null

    return ServerError(errorCode, error, errorMessage);
  }
}
