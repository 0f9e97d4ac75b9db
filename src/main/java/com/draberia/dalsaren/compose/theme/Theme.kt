/*
 * Builds the app theme from a palette choice, which selects both a Material color set and a
 * matching LcColors set. LcTheme provides the LcColors set through a composition local and wraps
 * the content in MaterialTheme with the shared typography and shapes.
 */
package com.draberia.dalsaren.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.LcColorSets
import unnamed.LcColors
import unnamed.LcShapes
import unnamed.LcTypography
import unnamed.ThemeManager
import unnamed.ThemeUtils

/**
 * The background reuses the dark set's primary color rather than a separate background value.
 */
val DarkColors = darkColors(
    primary = LcColorSets.dark.primary,
    primaryVariant = LcColorSets.dark.primaryVariant,
    background = LcColorSets.dark.primary

)

/**
 * The light set's primaryVariant is used as the Material secondary color.
 */
val LightColors = lightColors(
    primary = LcColorSets.light.primary,
    secondary = LcColorSets.light.primaryVariant,
    background = LcColorSets.light.primary
)



/**
 * This default is used only when the local is read with no provider above it, and it picks the set
 * from ThemeUtils.isDarkTheme() rather than from any pallet.
 */
val LocalLcColors = staticCompositionLocalOf {
    if (ThemeUtils.isDarkTheme()) LcColorSets.dark else LcColorSets.light
}


/**
 * When no pallet is passed, ThemeManager.pallet.value is read each time LcTheme composes.
 */
@Composable
fun LcTheme(
    pallet: StylePallet = ThemeManager.pallet.value,
    content: @Composable () -> Unit
) {
    val (materialColors, lcColors) = when (pallet) {
        StylePallet.DARK -> DarkColors to LcColorSets.dark
        StylePallet.LIGHT -> LightColors to LcColorSets.light
    }

    ProvideLcColors(lcColors) {
        MaterialTheme(
            colors = materialColors,
            typography = LcTypography.typography,
            shapes = LcShapes.shapes,
            content = content
        )
    }

}

@Composable
fun ProvideLcColors(
    colors: LcColors,
    content: @Composable () -> Unit
) {
    // The copy is made only on first composition. Later recompositions reuse the same instance,
    // and the assignments below overwrite its fields, so the provided object keeps its identity
    // while its values follow the colors argument.
    val colorPalette = remember {
        LcColors(
            colors.primary,
            colors.primaryVariant,
            colors.secondary,
            colors.secondaryVariant,
            colors.background,
            colors.surface,
            colors.error,
            colors.onPrimary,
            colors.onSecondary,
            colors.onBackground,
            colors.onSurface,
            colors.onError
        )
    }
    colorPalette.primary = colors.primary
    colorPalette.primaryVariant = colors.primaryVariant
    colorPalette.secondary = colors.secondary
    colorPalette.secondaryVariant = colors.secondaryVariant
    colorPalette.background = colors.background
    colorPalette.surface = colors.surface
    colorPalette.error = colors.error
    colorPalette.onPrimary = colors.onPrimary
    colorPalette.onSecondary = colors.onSecondary
    colorPalette.onBackground = colors.onBackground
    colorPalette.onSurface = colors.onSurface
    colorPalette.onError = colors.onError



    CompositionLocalProvider(LocalLcColors provides colorPalette, content = content)
}
