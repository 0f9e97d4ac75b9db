/*
 * Application base that publishes itself as a global context from onCreate on, so reading it
 * earlier throws because the lateinit is still unset, and that installs MultiDex when the base
 * context attaches.
 */
package com.selrolix.dalsaren.common

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

abstract class BaseApplication : Application() {
    companion object {
        lateinit var context: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
