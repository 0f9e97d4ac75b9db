/*
 * Watches responses from the API host while a non-default host is configured, and posts a login
 * event when the body reports errcode 1105. The response itself is always returned unchanged.
 */
package com.selrolix.dalsaren.io.core.interceptor

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.LCLogger
import okhttp3.Interceptor
import okhttp3.Response

//如果当前不是默认域名，且没有登录信息，需要给出提示
class LoginInterceptor: Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        val originalHttpUrlHost = request.url.host
        if (originalHttpUrlHost != LCConstants.apiHost || !LCConstants.isNotDefaultHost()) return response
        // peekBody leaves the body unread for the caller but inspects only the first 100 bytes, so
        // an errcode that appears later is missed.
        val responseStr = response.peekBody(100).string()
        LCLogger.logDebug("okhttp", responseStr)
        if (responseStr.contains("\"errcode\":1105") && LCConstants.isNotDefaultHost()) {
            EventBus.instance.postEvent(LcLoginEvent(needReLogin = false, login = true))
        }

        return response
    }
}
