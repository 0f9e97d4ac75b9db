/*
 * Carries an API error code and messages as an IOException whose message is the error field.
 */
package com.draberia.dalsaren.common.net.error

import java.io.IOException

data class LcApiException constructor(val errorCode: Int = 999, val errorMessage: String = "", val error: String = "") : IOException(error)
