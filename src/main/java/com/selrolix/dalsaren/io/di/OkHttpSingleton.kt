/*
 * Keeps one process-wide OkHttpClient, built on the first getClient() call. The client gets a 1
 * MiB disk cache, a login network interceptor, whatever interceptors were set so far,
 * developer-option configuration and fixed timeouts. setInterceptors must run before that first
 * call, because later changes never reach the already built client.
 */
package com.selrolix.dalsaren.io.di

import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.DevManager
import com.selrolix.dalsaren.io.core.interceptor.LoginInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpSingleton private constructor() {

    private var interceptors: Array<Interceptor> = emptyArray()

    private val clientLazy = lazy {
        OkHttpClient.Builder().apply {
            val cacheSize = 1024 * 1024L
            cache(Cache(File(LCApp.getApp().cacheDir, "okhttp"), cacheSize))
            dispatcher(Dispatcher())
            // As a network interceptor it runs only for requests that actually go to the network,
            // so responses served from the cache skip it.
            addNetworkInterceptor(LoginInterceptor())

            for (interceptor in interceptors) {
                addInterceptor(interceptor)
            }

            // 开发者选项配置
            DevManager.configure(LCConstants.getApiHost(), this)

            // Connect and read time out after 5 seconds each, and writes after 10 seconds.
            connectTimeout(5000, TimeUnit.MILLISECONDS)
            readTimeout(5000, TimeUnit.MILLISECONDS)
            writeTimeout(10000, TimeUnit.MILLISECONDS)
        }.build()
    }

    fun setInterceptors(interceptors: Array<Interceptor>) {
        this.interceptors = interceptors
    }

    fun getInterceptors() = interceptors

    fun getClient(): OkHttpClient = clientLazy.value

    companion object {

        fun getInstance(): OkHttpSingleton {
            return Loader.getSingleton()
        }
    }

    private object Loader {

        /**
         * The holder object is initialised on its first access, so the instance is created on the
         * first getInstance() call.
         */
        private val singleton = OkHttpSingleton()

        fun getSingleton() = singleton
    }
}
