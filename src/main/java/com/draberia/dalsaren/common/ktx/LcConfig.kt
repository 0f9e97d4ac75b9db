/*
 * Lazily creates one module-internal Handler that posts to the main looper.
 */
package com.draberia.dalsaren.common.ktx

import android.os.Handler
import android.os.Looper

object LcConfig {

    internal val HANDLER: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

}
