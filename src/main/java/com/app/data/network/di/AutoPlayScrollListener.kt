/*
 * Assembles the app's HTTP stack. A RequestSigner built from NetworkConfig feeds the interceptors,
 * the interceptors and an optional cache go into the OkHttpClient, and that client plus a base URL
 * taken from the config make the Retrofit.Builder. provideApi then adds the converter factories,
 * all built over one shared Gson, and builds the Retrofit instance.
 */
package com.app.data.network.di

import android.app.Application
import android.os.AsyncTask
import com.app.data.network.api.NetworkConfig
import app.network.params.RequestSigner
import com.app.data.network.api.UserAgentProvider
import com.app.data.network.api.interceptor.CacheInterceptor
import app.network.params.DeviceInfo
import com.app.data.network.api.interceptor.HeaderInterceptor
import com.app.data.network.api.interceptor.UserAgentInterceptor
import com.app.data.network.serialization.converter.GsonConverterFactoryA
import com.app.data.network.serialization.converter.GsonConverterFactoryB
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AutoPlayScrollListener : NetworkProvider {

    fun provideConfig(config: NetworkConfig): NetworkConfig {
        return config
    }

    /**
     * Factories are added in array order, and Retrofit uses the first one that can handle a type,
     * so the stock GsonConverterFactory placed last acts as the fallback.
     */
    fun provideApi(builder: Retrofit.Builder, converterFactories: Array<@JvmSuppressWildcards Converter.Factory>): Retrofit {
        for (factory in converterFactories) {
            builder.addConverterFactory(factory)
        }
        return builder.build()
    }

    fun provideConverterFactories(gson: Gson): Array<@JvmSuppressWildcards Converter.Factory> {
        return arrayOf(
            GsonConverterFactoryA(gson),
            GsonConverterFactoryB(gson),
            GsonConverterFactory.create(gson)
        )
    }

    fun provideRetrofit(client: OkHttpClient, config: NetworkConfig): Retrofit.Builder {
        val builder = HttpUrl.Builder()
        builder.scheme(config.scheme)
        builder.Yb(config.host)

        // With null paths the URL carries only the scheme and host.
        config.paths?.let {
            for (path in it) {
                builder.Xb(path)
            }
        }

        var baseUrl = builder.build().toString()

        // The base URL has to end with a slash
        if (baseUrl.last() != '/') {
            // For example, a single path segment "v1" builds a URL ending in "/v1", which becomes
            // ".../v1/" here.
            baseUrl += "/"
        }

        // Response callbacks run on the AsyncTask thread pool, not the main thread.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun provideClient(interceptors: Array<@JvmSuppressWildcards Interceptor>, cache: Cache?): OkHttpClient {
        AlphaDimAnimatorFactory.get().addInterceptors(interceptors)
        val client = AlphaDimAnimatorFactory.get().build()
        // A null cache returns the built client unchanged, and a non-null one is attached through
        // newBuilder.
        return if (cache != null) client.newBuilder().cache(cache).build() else client
    }

    override fun provideCache(app: Application): Cache {
        // Responses are kept in the app's cache directory, which the system may clear when storage
        // runs low.
        val baseDir = app.cacheDir
        // 10 MiB
        return Cache(baseDir, 10485760L)
    }

    fun provideSigningClientFactory(): Gson {
        return Gson()
    }

    override fun provideInterceptors(processor: RequestSigner): Array<@JvmSuppressWildcards Interceptor> {
        // The first two interceptors share the same signer.
        return arrayOf(
            DeviceInfo(processor),
            CacheInterceptor(processor),
            HeaderInterceptor(),
            UserAgentInterceptor(UserAgentProvider.getUserAgentString())
        )
    }

    override fun provideRequestSigner(config: NetworkConfig): RequestSigner {
        return RequestSigner(config)
    }

    companion object
}
