/*
 * Dagger bindings for an upload-side HTTP client. A RequestParamsProcessor built from the
 * ServerConfiguration drives a post-signing interceptor, which goes into one array with a
 * user-agent interceptor and a logging interceptor. provideOkHttpClient adds that array in order
 * to a fresh OkHttpClient and attaches a Cache only when one is given. Because provideCache
 * returns null here, the built client has no HTTP cache.
 */
package com.selrolix.dalsaren.io.di

import android.app.Application
import com.selrolix.dalsaren.io.core.RequestParamsProcessor
import com.selrolix.dalsaren.io.core.ServerConfiguration
import com.selrolix.dalsaren.io.core.UAGen
import com.selrolix.dalsaren.io.core.interceptor.HttpLoggingInterceptor
import com.selrolix.dalsaren.io.core.interceptor.PostSigningOkHttpInterceptor
import com.selrolix.dalsaren.io.core.interceptor.UserAgentInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module
class ImageUploadModule {

    @Singleton
    @Provides
    fun provideRequestParamsProcessor(configuration: ServerConfiguration): RequestParamsProcessor {
        return RequestParamsProcessor(configuration)
    }

    @Singleton
    @Provides
    fun provideInterceptors(processor: RequestParamsProcessor): Array<Interceptor> {
        val postSigningInterceptor = PostSigningOkHttpInterceptor(processor)
        val userAgentInterceptor = UserAgentInterceptor(UAGen.getUserAgent())

        // OkHttp runs application interceptors in the order they are added, so signing runs first
        // and logging runs last.
        return arrayOf(postSigningInterceptor, userAgentInterceptor, HttpLoggingInterceptor())
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(interceptors: Array<Interceptor>, cache: Cache?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        if (cache != null) {
            builder.cache(cache)
        }
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideCache(application: Application): Cache? {

        return null
    }

    @Singleton
    @Provides
    fun provideServerConfiguration(configuration: ServerConfiguration): ServerConfiguration {
        return configuration
    }
}
