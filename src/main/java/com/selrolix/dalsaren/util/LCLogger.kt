package com.selrolix.dalsaren.util

import com.orhanobut.logger.Logger

/**
 * Instance methods log only when enabled, which defaults to false; the companion methods always
 * log.
 */
class LCLogger(val enabled: Boolean = false, var tag: String = "LCDebug") {
    fun logDebug(msg: String) {
        if (enabled)
            Logger.t(tag).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(msg)
    }

    fun logInfo(msg: String) {
        if (enabled) {
            Logger.t(tag).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(msg)
        }
    }

    companion object {
        fun logDebug(tag: String, msg: String) {
            Logger.t(tag).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(msg)
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            Logger.t(tag).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(msg)
        }
    }
}
