package com.selrolix.dalsaren.dev.sp

import android.content.Context
import android.content.SharedPreferences
import com.draberia.dalsaren.common.BaseApplication

/**
 * Developer settings (dev mode, which selects the dev API host; event and track logging; event
 * blocking; the analytics switch), kept in the "dalsaren_dev" preferences.
 */
object DevRegistry {
    private const val KEY_DEV_MODE = "devMode"
    private const val KEY_EVENT_LOG = "eventLog"
    private const val KEY_TRACK_LOG = "trackLog"
    private const val KEY_EVENT_BLOCKED = "eventBlocked"
    private const val KEY_SENSORS_URL = "sensorsUrl"

    private val prefs: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("dalsaren_dev", Context.MODE_PRIVATE)

    fun isDevMode(): Boolean = prefs.getBoolean(KEY_DEV_MODE, false)

    fun setDevMode(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_DEV_MODE, enabled).apply()
    }

    fun setDevModeEnabled(enabled: Boolean) = setDevMode(enabled)

    fun isDev(): Boolean = isDevMode()

    fun isDevEnabled(): Boolean = isDevMode()

    fun isEnabled(): Boolean = isDevMode()

    fun isDevSettingsEnabled(): Boolean = isDevMode()

    fun devFlag(): Boolean = isDevMode()

    val isEventLogEnabled: Boolean
        get() = prefs.getBoolean(KEY_EVENT_LOG, false)

    fun isTrackLogEnabled(): Boolean = prefs.getBoolean(KEY_TRACK_LOG, false)

    fun setTrackLogEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_TRACK_LOG, enabled).apply()
    }

    val isEventBlocked: Boolean
        get() = prefs.getBoolean(KEY_EVENT_BLOCKED, false)

    /** The dev settings' analytics switch: a dev build collects and identifies too (SensorsTrack.init's forceIdentify). */
    fun getSensorsUrl(): Boolean = prefs.getBoolean(KEY_SENSORS_URL, false)
}
