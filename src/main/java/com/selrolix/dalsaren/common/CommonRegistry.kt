/*
 * Keeps the dark mode setting in a private preferences file, caches it in memory after the first
 * read, and posts a change event only when a new value is stored.
 */
package com.selrolix.dalsaren.common

import com.draberia.dalsaren.common.BaseApplication
import android.content.Context
import android.content.SharedPreferences
import com.didiglobal.booster.instrument.ShadowSharedPreferences
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.EventBus

object CommonRegistry {
    private val sp: SharedPreferences by lazy {
        ShadowSharedPreferences.getSharedPreferences(
            BaseApplication.context,
            "com.selrolix.dalsaren.common_SharedPreferences",
            Context.MODE_PRIVATE
        )
    }

    private var darkModeValue: String? = null

    var darkMode: String
        set(value) {
            // Setting the same value again skips both the write and the event, so listeners see
            // only real changes.
            if (darkModeValue == value) {
                return
            }
            darkModeValue = value
            sp.edit().putString("enableDarkMode", value).apply()
            EventBus.default.postEvent(OnDarkModeStateChangedEvent(value))
        }
        get() {
            if (darkModeValue == null) {
                // Falls back to following the system when nothing is stored.
                darkModeValue = sp.getString("enableDarkMode", "dark_mode_force_follow_system")
            }
            return darkModeValue!!
        }

    fun getDarkModeSetting(): String {
        return darkMode
    }
}
