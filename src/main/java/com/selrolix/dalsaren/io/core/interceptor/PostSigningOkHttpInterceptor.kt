/*
 * Signs form-encoded POST bodies. The fields are copied into a map and signed for the API host, or
 * signed and track-signed for the tracking host. They are then written into a fresh FormBody that
 * replaces the original. Non-POST requests, requests without a body and non-form bodies pass
 * straight through.
 */
package com.selrolix.dalsaren.io.core.interceptor

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.core.RequestParamsProcessor
import com.selrolix.dalsaren.util.LCLogger
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class PostSigningOkHttpInterceptor constructor(private val paramsProcessor: RequestParamsProcessor) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        if (!"POST".equals(request.method, true) || requestBody == null) return chain.proceed(request)

        val formBody = requestBody as? FormBody ?: return chain.proceed(request)

        val requestBuilder = request.newBuilder()
        val originalHttpUrlHost = request.url.host
        val paramsMap = HashMap<String, Any?>()
        if (formBody.size > 0) {
            for (index in (0 until formBody.size)) {
                // A repeated field name keeps only its last value, since later puts overwrite
                // earlier ones.
                paramsMap[formBody.name(index)] = formBody.value(index)
            }
        }
        LCLogger.logDebug("PostSigningOkHttpInterceptor", "originalUrl.host = $originalHttpUrlHost")
        if (originalHttpUrlHost == LCConstants.apiHost) {
            paramsProcessor.signParams(paramsMap)
        } else if (originalHttpUrlHost == "track.recipeapp.example") {
            paramsProcessor.signParams(paramsMap)
            paramsProcessor.addTrackSignature(paramsMap)
        }

        // The body is rebuilt for every host, so on other hosts the fields may change order
        // through the HashMap.
        val newBody = FormBody.Builder()
        paramsMap.forEach {
            newBody.add(it.key, it.value.toString())
        }
        requestBuilder.post(newBody.build())

        return chain.proceed(requestBuilder.build())
    }
}
