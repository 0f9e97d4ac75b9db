/*
 * Keeps one lazily created ApiClient for the process, whose OkHttpClient is built on first access
 * from the interceptors assigned before then.
 */
package app.di.factory

import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ApiClient {
    private constructor()

    companion object {
        fun get(): ApiClient = Holder.INSTANCE
    }

    private object Holder { val INSTANCE = ApiClient() }

    var interceptors: Array<Interceptor> = emptyArray()

    /**
     * The lazy block runs once, so interceptors assigned after the first read of client are never
     * added.
     */
    val client: OkHttpClient by lazy {
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.run {
            interceptors.forEach {
                addInterceptor(it)
            }
        }
        httpBuilder.build()
    }
}
