/*
 * Reads and sets dark mode from the string in CommonRegistry.darkMode. The setters write one of
 * three values there (force enable, force disable, follow system) and apply the matching
 * AppCompatDelegate night mode, which keeps isDarkModeEnabled in line with what is shown.
 */
package com.selrolix.dalsaren.common.util

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.draberia.dalsaren.common.BaseApplication
import com.selrolix.dalsaren.common.CommonRegistry

object DarkModelUtil {
    val isDarkModeEnabled: Boolean
        /**
         * JvmName stops this getter from clashing on the JVM with the isDarkModeEnabled() function
         * of the same signature.
         */
        @JvmName("darkModeEnabled") get() = isDarkModeEnabled()


    fun isDarkModeEnabled(): Boolean {
        val currentNightMode =
            BaseApplication.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Because && binds tighter than ||, force enable always gives true. Follow system gives
        // true only when the system night bit is set. Force disable, or any other stored value,
        // gives false.
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES && CommonRegistry.darkMode == "dark_mode_force_follow_system"
                || CommonRegistry.darkMode == "dark_mode_force_enable"
    }

    fun setForceDarkMode(enable: Boolean) {
        if (enable) {
            CommonRegistry.darkMode = "dark_mode_force_enable"
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            CommonRegistry.darkMode = "dark_mode_force_disable"
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun resetToFollowSystem() {
        CommonRegistry.darkMode = "dark_mode_force_follow_system"
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

}
