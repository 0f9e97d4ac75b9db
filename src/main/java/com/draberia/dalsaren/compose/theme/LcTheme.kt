/*
 * Keeps the chosen light or dark palette in Compose state, so composables that read pallet
 * recompose when setDarkMode or the setter changes it. viewColors and composeColors do not follow
 * pallet: they re-run the dark-mode check on every read. colors comes from the LocalComposeColors
 * composition local.
 */
package com.draberia.dalsaren.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.draberia.dalsaren.common.ui.color.DARK_COLORS
import com.draberia.dalsaren.common.ui.color.LIGHT_COLORS
import com.draberia.dalsaren.common.ui.color.LcViewColors
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.compose.theme.color.LcComposeColors
import com.draberia.dalsaren.compose.theme.color.darkColors
import com.draberia.dalsaren.compose.theme.color.lightColors

object LcTheme {

    /**
     * The initial palette is computed once, when LcTheme is first accessed, and later dark-mode
     * changes reach it only through setDarkMode.
     */
    private val palletState = mutableStateOf(
        if (DarkModelUtil.isDarkMode()){
            StylePallet.DARK
        }else{
            StylePallet.LIGHT
        }
    )
    var pallet:StylePallet
        get() = palletState.value
        set(value){
            palletState.value = value
        }
    fun setDarkMode(isDarkMode: Boolean){
        pallet = if (isDarkMode){
            StylePallet.DARK
        }else{
            StylePallet.LIGHT
        }
    }

    @get:Composable
    val colors: LcComposeColors
        get() = LocalComposeColors.current

    /**
     * The default argument is evaluated on each call, so omitting it uses the dark-mode state at
     * call time.
     */
    fun getViewColors(isDarkMode: Boolean = DarkModelUtil.isDarkMode()):LcViewColors{
        return if (isDarkMode){
            DARK_COLORS
        }else{
            LIGHT_COLORS
        }
    }

    val viewColors:LcViewColors
        get() = getViewColors(DarkModelUtil.isDarkMode())

    val composeColors:LcComposeColors
        get() = if (DarkModelUtil.isDarkMode()){
            darkColors
        }else{
            lightColors
        }
}
