/*
 * Decides whether dark mode is on from the stored setting and the system night flag. It switches
 * modes by storing the setting first and then applying the matching AppCompat night mode.
 */
package com.draberia.dalsaren.common.util

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.draberia.dalsaren.common.BaseApplication
import com.selrolix.dalsaren.common.CommonRegistry

/**
 * Dark mode utils
 */
object DarkModelUtil {
    val isDarkMode: Boolean
        /**
         * The mask is applied before the comparison, and && binds tighter than ||. So this is true
         * when the setting is force-enable, or when the system is in night mode and the setting is
         * follow-system. For example, force-disable gives false even in system night mode.
         */
        @JvmName("darkMode") get() = BaseApplication.mHandler.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES && CommonRegistry.getDarkModeSetting() == "dark_mode_force_follow_system" || CommonRegistry.getDarkModeSetting() == "dark_mode_force_enable"

    val instance: DarkModelUtil
        get() = this

    fun isDarkMode(): Boolean = isDarkMode

    fun isDarkModeEnabled(): Boolean = isDarkMode

    val isDarkModeEnabled: Boolean
        @JvmName("darkModeEnabled") get() = isDarkMode

    /** Stores the forced mode before applying it, so isDarkMode agrees with the mode just set. */
    fun setForceDark(enable: Boolean) {
        CommonRegistry.darkMode = if (enable) "dark_mode_force_enable" else "dark_mode_force_disable"
        AppCompatDelegate.setDefaultNightMode(if (enable) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    fun followSystem() {
        CommonRegistry.darkMode = "dark_mode_force_follow_system"
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
