/*
 * Opens one private preferences file lazily from the application context, and caches the dark-mode
 * setting in memory after its first read.
 */
package com.draberia.dalsaren.common

import android.content.Context
import android.content.SharedPreferences

object CommonRegistry {
    fun getSharedPrefs(): SharedPreferences {
        return prefsLazy.value
    }

    /**
     * The first access needs BaseApplication.context to be set, so it must come after the
     * application's onCreate.
     */
    private val prefsLazy = lazy {
        BaseApplication.context.getSharedPreferences(
            "com.draberia.dalsaren.common_SharedPreferences",
            Context.MODE_PRIVATE
        )
    }



    /**
     * The first call reads the key, or falls back to following the system. Later calls return the
     * cached string, so preference writes made afterwards are not picked up.
     */
    fun getDarkModeSetting(): String {
        if (darkModeSetting == null) {
            darkModeSetting = prefsLazy.value.getString(
                "enableDarkMode",
                "dark_mode_force_follow_system"
            )
        }

        return darkModeSetting!!
    }

    private var darkModeSetting: String? = null
}
