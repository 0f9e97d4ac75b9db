/*
 * Signs the query string of GET requests. It moves every query parameter into a map, lets
 * SigningProcessor add signature data when the host is main.example or stats.example, and writes
 * the map back as the new query. Requests using other methods pass through unchanged.
 */
package app.core.common.network.signing.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import app.core.common.network.signing.SigningProcessor
import app.core.common.log.Logger

class GetSigningOkHttpInterceptor(private val processor: SigningProcessor) : Interceptor {

    companion object {
        private val logger = Logger(tag = "GetSigningOkHttpInterceptor")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        if (!method.equals("GET", ignoreCase = true)) {
            return chain.proceed(request)
        }

        val originalUrl = request.url
        val host = originalUrl.host

        logger.info("originalUrl.host = $host")
        
        val paramsMap = mutableMapOf<String, Any?>()
        val urlBuilder = originalUrl.newBuilder()

        // Extract parameters for signing
        for (i in 0 until originalUrl.querySize) {
            val name = originalUrl.queryParameterName(i)
            val value = originalUrl.queryParameterValue(i)
            // The map keeps one entry per name, so a repeated parameter such as a=1&a=2 is sent
            // once as a=2. It keeps its first position, because mutableMapOf preserves insertion
            // order.
            paramsMap[name] = value
            
            // Remove existing params to rebuild them with signature
            urlBuilder.removeAllQueryParameters(name)
        }

        // Apply Signature
        if ("main.example" == host) {
             processor.addTrackSignature(paramsMap)
        } else if ("stats.example" == host) {
             processor.addTrackSignature(paramsMap)
             processor.addTrackParams(paramsMap)
        }

        // Re-add signed params
        for ((key, value) in paramsMap) {
            // A null value, as for a bare ?flag, is added back as a name with no value.
            urlBuilder.addQueryParameter(key, value?.toString())
        }

        val newRequest = request.newBuilder().apply {
            url(urlBuilder.build())
        }.build()

        return chain.proceed(newRequest)
    }
}
