/*
 * Thin wrapper over the orhanobut Logger. Instance methods log under the instance tag only while
 * loggingOn is true, while the companion methods log under the tag they are given with no such
 * check.
 */
package com.draberia.dalsaren.common.util

import com.orhanobut.logger.Logger

class LCLogger(val loggingOn:Boolean = false, var tag: String = "LCDebug"){

    /**
     * Despite its name, this logs at info level.
     */
    fun logDebug(text:String){
        if(loggingOn){
            Logger.t(tag).i(text)
        }
    }

    fun logError(text:String){
        if(loggingOn){
            // Routed through the companion error method, so it logs at error level under the
            // instance tag.
            error(tag, text)
        }
    }


    companion object{
        fun debug(tag:String, text: String){
            Logger.t(tag).d(text)
        }
        fun info(tag:String, text: String){
            Logger.t(tag).i(text)
        }
        @JvmStatic
        fun error(tag:String, text: String){
            Logger.t(tag).e(text)
        }
        fun logDebugWithTag(tag: String, text: String) = debug(tag, text)
        /**
         * Logs at debug level, the same as logDebugWithTag.
         */
        fun logWithTag(tag: String, text: String) = debug(tag, text)
        fun logInfoWithTag(tag: String, text: String) = info(tag, text)
        fun logErrorWithTag(tag: String, text: String) = error(tag, text)
    }
}
