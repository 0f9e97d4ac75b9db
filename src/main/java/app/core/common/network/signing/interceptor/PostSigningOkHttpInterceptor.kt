/*
 * Signs POST form bodies. The form fields are copied into a map, SigningProcessor adds signature
 * data for main.example or stats.example, and a new FormBody built from the map replaces the
 * original body. Requests that are not POST, have no body or carry a non-form body are forwarded
 * untouched.
 */
package app.core.common.network.signing.interceptor

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import app.core.common.network.signing.SigningProcessor
import app.core.common.log.Logger

class PostSigningOkHttpInterceptor(private val processor: SigningProcessor) : Interceptor {

    companion object

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        if (!method.equals("POST", ignoreCase = true)) {
            return chain.proceed(request)
        }

        val body = request.body ?: return chain.proceed(request)
        if (body !is FormBody) {
            // 如果不是 FormBody 直接转发
            return chain.proceed(request)
        }

        val newRequestBuilder = request.newBuilder()

        val originalUrl = request.url
        val host = originalUrl.host

        val originalFormBody = body as FormBody
        
        // Convert FormBody to a map so the processor can sign it
        val paramsMap = mutableMapOf<String, Any?>()
        for (i in 0 until originalFormBody.size) {
            // A field name seen twice keeps only its last value, so repeated form fields are sent
            // once.
            paramsMap[originalFormBody.name(i)] = originalFormBody.value(i)
        }

        Logger.info("PostSigningOkHttpInterceptor", "originalUrl.host = $host")

        if ("main.example" == host) {
             processor.addTrackSignature(paramsMap)
        } else if ("stats.example" == host) {
             processor.addTrackSignature(paramsMap)
             processor.addTrackParams(paramsMap)
        }

        // Rebuild FormBody
        val formBodyBuilder = FormBody.Builder()
        for (entry in paramsMap) {
            // Null values in the map are sent as empty strings rather than dropped.
            formBodyBuilder.add(entry.key, entry.value?.toString() ?: "")
        }
        
        // post() puts the new body on a copy of the request, which keeps its URL and headers.
        newRequestBuilder.post(formBodyBuilder.build())

        return chain.proceed(newRequestBuilder.build())
    }
}
