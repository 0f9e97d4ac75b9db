/*
 * Stamps every outgoing request with a fixed User-Agent, the stored device and user ids, and the
 * default time zone's id before passing it on.
 */
package com.selrolix.dalsaren.io.core.interceptor

import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 1. 为请求添加统一的 Header，尤其是 User-Agent
 * 2. 同时，要为请求添加 X-XCF-PDID 和 X-XCF-PSID
 * 3. 同时，添加一个统一的 Time-Zone
 */
class UserAgentInterceptor constructor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value the caller already set under these names rather than adding
        // a second one.
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", userAgent)
            .header("X-XCF-PDID", UserRegistry.getOrCreateDeviceId())
            .header("X-XCF-PSID", UserRegistry.getOrCreateUid())
            .header("Time-Zone", TimeZone.getDefault().id)
            .build()
        return chain.proceed(request)
    }
}
