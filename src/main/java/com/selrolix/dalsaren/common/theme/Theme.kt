/*
 * Builds Material color sets from app color resources, pairs each with a matching custom color
 * set, and exposes the custom set through a composition local. LcTheme picks a pair for the style
 * palette, installs the custom colors through ProvideLcColors, then wraps content in MaterialTheme
 * with the Material colors, typography and shapes.
 */
package com.selrolix.dalsaren.common.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.color.LcComposeColors
import com.selrolix.dalsaren.common.theme.color.darkComposeColors
import com.selrolix.dalsaren.common.theme.color.lightComposeColors
import com.selrolix.lcactionbar.R

/**
 * Primary and background share one resource. Unset slots keep the darkColors defaults. As a
 * top-level value, it reads the resources once, on first access.
 */
val materialDarkColors = darkColors(
    primary = Color(AOSPUtils.getColor(R.color.colorPrimary)),
    primaryVariant = Color(AOSPUtils.getColor(R.color.colorPrimaryVariant)),
    background = Color(AOSPUtils.getColor(R.color.colorPrimary))
)

/**
 * White serves as both primary and background, and the variant color becomes secondary.
 */
val materialLightColors = lightColors(
    primary = Color(AOSPUtils.getColor(R.color.colorWhite)),
    secondary = Color(AOSPUtils.getColor(R.color.colorPrimaryVariant)),
    background = Color(AOSPUtils.getColor(R.color.colorWhite))
)

/**
 * The default runs only when a composable reads the local with no provider above it. Dark mode is
 * checked at that read.
 */
val LocalLcColors: ProvidableCompositionLocal<LcComposeColors> = compositionLocalOf {
    if (DarkModelUtil.instance.isDarkMode()) darkComposeColors else lightComposeColors
}

/**
 * Maps each palette to its Material set and its matching custom set, so DARK yields
 * materialDarkColors with darkComposeColors.
 */
fun pickColors(pallet: StylePallet): Pair<Colors, LcComposeColors>{
    return when(pallet) {
        StylePallet.DARK -> materialDarkColors to darkComposeColors
        StylePallet.LIGHT -> materialLightColors to lightComposeColors
    }
}

@Composable
fun ProvideLcColors(
    colors: LcComposeColors,
    content: @Composable () -> Unit
) {
    // Keep one remembered instance and refresh its values from the given colors on each recomposition
    val colorPallet = remember { colors.copy() }
    colorPallet.updateFrom(colors)
    // Descendants reading LocalLcColors get the remembered instance, not the argument itself.
    CompositionLocalProvider(LocalLcColors.provides(colorPallet), content = content)
}

@Composable
fun LcTheme(pallet: StylePallet = LcTheme.stylePallet, content: @Composable () -> Unit) {
    val (colors, lcColors) = pickColors(pallet)
    ProvideLcColors(
        colors = lcColors
    ) {
        // Nested inside the provider, so content sees both the Material colors and LocalLcColors.
        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
            content = content
        )
    }
}
