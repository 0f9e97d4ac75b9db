/*
 * Wraps Orhanobut Logger with a tag. Instance methods log only when enabled is true, which
 * defaults to false. Companion methods always log.
 */
package com.selrolix.dalsaren.util

import com.orhanobut.logger.Logger

/**
 * tag is mutable and is read again on every call.
 */
class LCLogger(val enabled: Boolean = false, var tag: String = "LCDebug") {
    fun logDebug(msg: String) {
        if (enabled)
            Logger.t(tag).d(msg)
    }

    fun logInfo(msg: String) {
        if (enabled) {
            Logger.t(tag).i(msg)
        }
    }

    /**
     * d, debug and log forward to logDebug, i forwards to logInfo, and e and error forward to
     * logError. w calls Logger directly.
     */
    companion object {
        fun logDebug(tag: String, msg: String) {
            Logger.t(tag).d(msg)
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            Logger.t(tag).i(msg)
        }

        fun logError(tag: String, msg: String) {
            Logger.t(tag).e(msg)
        }

        fun d(tag: String, msg: String) = logDebug(tag, msg)

        fun debug(tag: String, msg: String) = logDebug(tag, msg)

        fun log(tag: String, msg: String) = logDebug(tag, msg)

        fun i(tag: String, msg: String) = logInfo(tag, msg)

        fun w(tag: String, msg: String) {
            Logger.t(tag).w(msg)
        }

        fun e(tag: String, msg: String) = logError(tag, msg)

        fun error(tag: String, msg: String) = logError(tag, msg)
    }
}
