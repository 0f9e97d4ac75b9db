/*
 * Holds one main-thread Handler, created on first read and shared.
 */
package com.draberia.dalsaren.core.ktx

import android.os.Handler
import android.os.Looper

object LcConfig {
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    val handler by handlerLazy
}
