package com.draberia.dalsaren.common.util

import android.content.res.Configuration
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.CommonRegistry

/**
 * Dark mode utils
 */
object DarkModelUtil {
    /**
     * Because && binds before ||, force-enable returns true whatever the system night mode is.
     */
    val isDarkMode: Boolean
        @JvmName("darkMode") get() = BaseApplication.mHandler.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES && CommonRegistry.getDarkModeSetting() == "dark_mode_force_follow_system" || CommonRegistry.getDarkModeSetting() == "dark_mode_force_enable"

    val instance: DarkModelUtil
        get() = this

    fun isDarkMode(): Boolean = isDarkMode

    fun isDarkModeEnabled(): Boolean = isDarkMode

    val isDarkModeEnabled: Boolean
        @JvmName("darkModeEnabled") get() = isDarkMode
}
