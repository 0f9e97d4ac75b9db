package com.selrolix.dalsaren.io.core

import android.os.Build
import com.selrolix.dalsaren.config.LCApp

/**
 * Builds the User-Agent the app sends: app name and version, Android release and device model.
 */
class UAGen {
    companion object {
        @JvmStatic
        fun getUserAgent(): String {
            val version = try {
                LCApp.appContext.packageManager.getPackageInfo(LCApp.appContext.packageName, 0).versionName ?: ""
            } catch (e: Throwable) {
                ""
            }
            return "dalsaren/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        }
    }
}
