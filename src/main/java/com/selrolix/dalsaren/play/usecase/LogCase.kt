/*
 * Sends debug, info and error logs with the tag "IPlayer-" plus a short name, and sends them only
 * when the debug flag is set. Until setup runs, nothing is logged and the name part is empty.
 */
package com.selrolix.dalsaren.play.usecase

import com.selrolix.dalsaren.util.LCLogger

class LogCase {
    var debug: Boolean = false
    var tag: String = ""

    fun setup(isDebug: Boolean, name: String) {
        debug = isDebug
        // Keeps at most six characters, so "PlayerMain" gives the tag "IPlayer-Player".
        tag = if (name.length > 6) {
            name.substring(0, 6)
        } else {
            name
        }
    }

    fun logDebug(message: String) {
        // All three levels check this flag, so with debug off even errors are dropped.
        if (debug) {
            LCLogger.logDebug("IPlayer-$tag", message)
        }
    }

    fun logInfo(message: String) {
        if (debug) {
            LCLogger.logInfo("IPlayer-$tag", message)
        }
    }

    fun logError(message: String) {
        if (debug) {
            LCLogger.logError("IPlayer-$tag", message)
        }
    }
}
