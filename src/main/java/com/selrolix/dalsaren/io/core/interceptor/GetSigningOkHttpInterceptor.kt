/*
 * Rewrites the query string of every GET request before it is sent. All parameters are pulled into
 * a map, which RequestParamsProcessor signs for the API host and the tracking host, and the map's
 * entries are then written back as the new query. Tracking requests may also be posted to the
 * event bus as a readable log line. Requests with other methods pass through untouched.
 */
package com.selrolix.dalsaren.io.core.interceptor

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.dev.TrackLogEvent
import com.selrolix.dalsaren.io.core.RequestParamsProcessor
import com.selrolix.dalsaren.util.ActivityLifecycle
import okhttp3.Interceptor
import okhttp3.Response

class GetSigningOkHttpInterceptor constructor(private val paramsProcessor: RequestParamsProcessor):Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if ("GET".equals(request.method,ignoreCase = true)) {
            //对参数进行签名处理
            val originalHttpUrl = request.url
            val originalHttpUrlHost = originalHttpUrl.host
            val paramsMap: java.util.HashMap<String, Any?> = HashMap<String, Any?>()
            val urlBuilder = originalHttpUrl.newBuilder()
            // A name that occurs more than once collapses to one entry holding the last value,
            // because the map overwrites and removeAllQueryParameters drops every occurrence; for
            // example, a=1&a=2 leaves only a=2.
            for (index in 0 until originalHttpUrl.querySize) {
                val name = originalHttpUrl.queryParameterName(index)
                val value: String? = originalHttpUrl.queryParameterValue(index)
                paramsMap[name] = value ?: ""
                //构建新的链接时，不再使用addQueryParameter添加原始路径上的参数，最后统一添加
                urlBuilder.removeAllQueryParameters(name)
            }
            // Other hosts get no signing, but their query is still rebuilt from the HashMap, so
            // parameter order is not kept.
            if (originalHttpUrlHost == LCConstants.apiHost) {
                paramsProcessor.signParams(paramsMap)
            } else if (originalHttpUrlHost == "track.recipeapp.example") {
                //开发开关打开且应用处于前台时，才对埋点做输出
                if (DevRegistry.isTrackLogEnabled() && LCConstants.isRoyalFinalFirDev() && ActivityLifecycle.instance.isForeground()) {
                    // request.url is still the unsigned URL at this point, so the log shows the
                    // parameters as the caller sent them.
                    val logInfoBuilder = StringBuilder("lc-trackEvent:").append(request.url.toString()).append(">>>>>\n")
                    (0 until request.url.querySize).forEach { index ->
                        val name = request.url.queryParameterName(index)
                        val value: String = request.url.queryParameterValue(index) ?: ""
                        logInfoBuilder.append(" (").append(name).append(":").append(value).append("), ")
                    }
                    EventBus.instance.postEvent(TrackLogEvent(logInfoBuilder.toString()))
                }
                paramsProcessor.signParams(paramsMap)
                paramsProcessor.addTrackSignature(paramsMap)
            }
            paramsMap.forEach {
                urlBuilder.addQueryParameter(it.key, it.value.toString())
            }
            request = request.newBuilder().url(urlBuilder.build()).build()
        }
        return chain.proceed(request)
    }
}
