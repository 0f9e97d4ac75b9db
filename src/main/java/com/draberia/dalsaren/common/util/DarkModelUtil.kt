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
        get() = BaseApplication.mHandler.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES && CommonRegistry.mInstance.darkModeSetting == "dark_mode_force_follow_system" || CommonRegistry.mInstance.darkModeSetting == "dark_mode_force_enable"
}
