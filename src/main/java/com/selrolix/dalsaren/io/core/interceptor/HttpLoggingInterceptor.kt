package com.selrolix.dalsaren.io.core.interceptor

import com.selrolix.dalsaren.util.LCLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and the response it got (or the failure) at debug level.
 */
class HttpLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LCLogger.logDebug("HttpLoggingInterceptor", "--> $request")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            LCLogger.logDebug("HttpLoggingInterceptor", "<-- failed: $e")
            throw e
        }
        LCLogger.logDebug("HttpLoggingInterceptor", "<-- $response")
        return response
    }
}
