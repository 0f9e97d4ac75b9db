/*
 * Keeps the running application as a Context in the companion, assigned in onCreate, so code with
 * no Context of its own can reach it. Reading context before onCreate throws because it is
 * lateinit. MultiDex is installed when the base context attaches, which is earlier than onCreate.
 */
package com.draberia.dalsaren.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.multidex.MultiDex
import com.draberia.dalsaren.common.ktx.HANDLER

open abstract class BaseApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        val handler: Handler = HANDLER
        val mainHandler: Handler = HANDLER
        val appContext: Context
            get() = context
        val mHandler: Context
            get() = context

        fun mainHandler(): Handler = HANDLER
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
