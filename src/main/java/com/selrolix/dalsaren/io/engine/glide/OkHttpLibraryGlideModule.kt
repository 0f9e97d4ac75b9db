/*
 * Glide module that swaps the network loader for GlideUrl to one backed by an injected
 * OkHttpClient, so image downloads go through that client's configuration.
 */
package com.selrolix.dalsaren.io.engine.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.di.AppModule
import com.selrolix.dalsaren.io.di.DaggerNetComponent
import java.io.InputStream
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * Makes Glide load images through the app's shared OkHttp client.
 */
@GlideModule
class OkHttpLibraryGlideModule : LibraryGlideModule() {
    @Inject
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glide, not Dagger, creates this module, so the field is filled here on first
        // registration; a client that is already set is kept.
        if (!this::okHttpClient.isInitialized) {
            DaggerNetComponent.builder().appModule(AppModule(LCApp.getApp())).build().inject(this)
        }
        // replace drops Glide's default loaders for this model and data pair instead of adding
        // alongside them.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
