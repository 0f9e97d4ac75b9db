/*
 * Android logging gated by a flag, plus a static helper that logs through the orhanobut logger
 * regardless of that flag.
 */
package app.base.core.util

import android.util.Log

class Logger {
    companion object {
        fun log(tag: String, text: String) {
            com.orhanobut.logger.Logger.t(tag).d(text)
        }
    }

    val loggingOn: Boolean
    var TAG: String

    /**
     * Logging defaults to off.
     */
    constructor(loggingOn: Boolean = false, tag: String = "LCDebug") {
        this.loggingOn = loggingOn
        this.TAG = tag
    }

    fun debug(message: String) {
        if (loggingOn) Log.d(TAG, message)
    }

    fun info(message: String) {
        if (loggingOn) Log.i(TAG, message)
    }
}
