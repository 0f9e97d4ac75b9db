package com.selrolix.dalsaren.dev

import android.app.Application
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.io.core.interceptor.HttpLoggingInterceptor
import okhttp3.OkHttpClient

/**
 * Developer tools of the fir dev build: the actions offered to the developer (such as a simulated
 * logout) and, in dev mode, request logging on the app's HTTP clients.
 */
object DevManager {
    private var application: Application? = null
    private val actions = mutableListOf<() -> Unit>()

    fun init(application: Application): DevManager {
        this.application = application
        return this
    }

    fun addAction(action: () -> Unit): DevManager {
        actions.add(action)
        return this
    }

    /** In dev mode, the client logs its requests ([host] is the API host it talks to). */
    fun configure(host: String, builder: OkHttpClient.Builder) {
        if (!DevRegistry.isDevMode()) return
        builder.addInterceptor(HttpLoggingInterceptor())
    }

    fun addDevInterceptors(host: String, builder: OkHttpClient.Builder) = configure(host, builder)
}
