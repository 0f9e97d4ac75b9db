package com.draberia.dalsaren.common.net.error

import retrofit2.Response

/** The error a response carries (see ErrorHttpKtx.createException), or null for a usable one. */
fun <T> Response<T>.createException(): Exception? = ErrorHttpKtx.createException(this)
