package com.draberia.dalsaren.common.net.error

/** Log tag of the API error handling (the auto-scrolling subtitle logs its failures under it). */
object ApiErrorParser {
    const val TAG = "ApiErrorParser"
}
