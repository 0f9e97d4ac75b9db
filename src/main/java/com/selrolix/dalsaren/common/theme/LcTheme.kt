/*
 * Picks the app's light or dark colour set, as Android ints or Compose colours, from
 * DarkModelUtil's current dark-mode answer, and keeps a StylePallet in Compose state. setDarkMode
 * maps a flag to DARK or LIGHT and passes it to setStylePallet, which writes that state.
 */
package com.selrolix.dalsaren.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.common.theme.color.LcComposeColors

object LcTheme {

    /**
     * Compose snapshot state, so composables reading stylePallet recompose when it changes; its
     * first value comes from the dark-mode answer when LcTheme is first used.
     */
    private val stylePalletState = mutableStateOf<StylePallet>(if (DarkModelUtil.instance.isDarkMode()) StylePallet.DARK else StylePallet.LIGHT)

    fun setDarkMode(isDark: Boolean) {
       setStylePallet(if (isDark) StylePallet.DARK else StylePallet.LIGHT)
    }

    fun setStylePallet(pallet : StylePallet) {
        stylePalletState.value = pallet
    }

    fun getColors(isDark: Boolean = DarkModelUtil.instance.isDarkMode()) : LcColors {
        return if (isDark) {
            darkColors
        } else {
            lightColors
        }
    }

    /**
     * 获取当前颜色
     */
    val colors: LcColors
        get() {
            // Checked on every read, so the result follows DarkModelUtil at that moment.
            return if (DarkModelUtil.instance.isDarkMode()) {
                darkColors
            } else {
                lightColors
            }
        }

    /**
     * 获取当前颜色模板
     */
    val stylePallet: StylePallet
        get() = stylePalletState.value

    val composeColors: LcComposeColors
        get() {
            return if (DarkModelUtil.instance.isDarkMode()) {
                composeDarkColors
            } else {
                composeLightColors
            }
        }

    /**
     * Reads LocalLcColors from the composition, so it returns what a caller provides there.
     */
    @Composable
    fun getComposeColors(): LcComposeColors {
        return LocalLcColors.current
    }
}
