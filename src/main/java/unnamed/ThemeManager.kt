/*
 * Asks DarkModelUtil for the dark-mode setting on every call.
 */
package unnamed

import com.draberia.dalsaren.common.util.DarkModelUtil

object ThemeManager {
    fun isDarkMode(): Boolean = DarkModelUtil.isDarkMode()
}
