/*
 * Dagger bindings for the main API stack. A RequestParamsProcessor built from the
 * ServerConfiguration backs GET-signing, POST-signing and user-agent interceptors. Those
 * interceptors are handed to the shared OkHttpSingleton, and its client is copied with a 10 MiB
 * cache. That OkHttpClient, together with a base URL built from the configuration, goes into a
 * Retrofit.Builder. provideRetrofit then adds the converter factories and builds the single
 * Retrofit instance.
 */
package com.selrolix.dalsaren.io.di

import android.app.Application
import android.os.AsyncTask
import com.draberia.dalsaren.common.ktx.getGson
import com.selrolix.dalsaren.io.core.RequestParamsProcessor
import com.selrolix.dalsaren.io.core.ServerConfiguration
import com.selrolix.dalsaren.io.core.UAGen
import com.selrolix.dalsaren.io.core.interceptor.GetSigningOkHttpInterceptor
import com.selrolix.dalsaren.io.core.interceptor.PostSigningOkHttpInterceptor
import com.selrolix.dalsaren.io.core.interceptor.UserAgentInterceptor
import com.selrolix.dalsaren.io.engine.deserialization.SingleConverterFactory
import com.selrolix.dalsaren.io.engine.deserialization.TupleConverterFactory
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class LCNetModule {

    @Provides
    fun provideConverterFactories(): Array<Converter.Factory> {
        // Retrofit asks converter factories in the order they were added, so the Single and Tuple
        // factories get first pick. Gson, which accepts any type, comes last as the fallback.
        val factories = arrayOf<Converter.Factory>(
            SingleConverterFactory(getGson()),
            TupleConverterFactory(getGson()),
            GsonConverterFactory.create(getGson())
        )
        return factories
    }

    @Singleton
    @Provides
    fun provideRetrofit(builder: Retrofit.Builder, factories: Array<Converter.Factory>): Retrofit {

        for (factory in factories) {
            builder.addConverterFactory(factory)
        }
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideRequestParamsProcessor(configuration: ServerConfiguration): RequestParamsProcessor {
        return RequestParamsProcessor(configuration)
    }

    @Provides
    fun provideRetrofitBuilder(client: OkHttpClient, configuration: ServerConfiguration): Retrofit.Builder {
        val builder = HttpUrl.Builder().scheme(configuration.scheme).host(configuration.host)
        // A port of zero or less keeps the scheme's default port.
        if (configuration.port > 0) builder.port(configuration.port)
        if (configuration.pathSegments != null && configuration.pathSegments!!.isNotEmpty()) {
            for (s in configuration.pathSegments!!) {
                builder.addPathSegment(s)
            }
        }
        var url = builder.build().toString()
        if (url.last() != '/') {
            url += "/"
        }
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .callbackExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @Singleton
    @Provides
    fun provideInterceptors(processor: RequestParamsProcessor): Array<Interceptor> {
        val getSigningInterceptor = GetSigningOkHttpInterceptor(processor)
        val postSigningInterceptor = PostSigningOkHttpInterceptor(processor)
        val userAgentInterceptor = UserAgentInterceptor(UAGen.getUserAgent())
        // Application interceptors run in array order, so the GET signer runs first, then the POST
        // signer, then the user-agent interceptor.
        return arrayOf(getSigningInterceptor, postSigningInterceptor, userAgentInterceptor)
    }

    @Singleton
    @Provides
    fun provideCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB), stored in its own subdirectory of
        // the app cache directory.
        val cacheSize = 10 * 1024 * 1024
        return Cache(File(application.cacheDir, "http_cache"), cacheSize.toLong())
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(interceptors: Array<Interceptor>, cache: Cache): OkHttpClient {
        // The singleton builds its client lazily, so these interceptors take effect only if this
        // runs before the first getClient() call anywhere.
        OkHttpSingleton.getInstance().setInterceptors(interceptors)
        // newBuilder() copies the shared client's settings. Setting the cache here replaces the 1
        // MiB singleton cache with the injected 10 MiB cache for this copy only.
        return OkHttpSingleton.getInstance().getClient().newBuilder()
            .cache(cache)
            .build()
    }

    @Singleton
    @Provides
    fun provideServerConfiguration(configuration: ServerConfiguration): ServerConfiguration {
        return configuration
    }
}
