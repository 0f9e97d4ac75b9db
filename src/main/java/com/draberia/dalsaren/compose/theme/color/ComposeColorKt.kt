/*
 * Builds light and dark Compose palettes from the view-layer palettes, converting each ARGB
 * integer into a Compose Color for the matching LcComposeColors slot.
 */
package com.draberia.dalsaren.compose.theme.color

import androidx.compose.ui.graphics.Color

import com.draberia.dalsaren.common.ui.color.darkColors as viewDarkColors
import com.draberia.dalsaren.common.ui.color.lightColors as viewLightColors

/**
 * Arguments are positional and all are Color, so their order must match the LcComposeColors
 * constructor; swapping two lines still compiles but swaps those colors.
 */
val lightColors = LcComposeColors(
    viewLightColors.primary.toComposeColor(),
    viewLightColors.primarySecondary.toComposeColor(),
    viewLightColors.primarySecondaryRevert.toComposeColor(),
    viewLightColors.textTitle.toComposeColor(),
    viewLightColors.text.toComposeColor(),
    viewLightColors.textRevert.toComposeColor(),
    viewLightColors.textSecondary.toComposeColor(),
    viewLightColors.icon.toComposeColor(),
    viewLightColors.iconRevert.toComposeColor(),
    viewLightColors.iconSecondary.toComposeColor(),
    viewLightColors.progressbar.toComposeColor(),
    viewLightColors.line.toComposeColor(),
)

/**
 * Values are read once at initialization, giving one shared mutable palette whose field changes
 * are seen by every holder.
 */
val darkColors = LcComposeColors(
    viewDarkColors.primary.toComposeColor(),
    viewDarkColors.primarySecondary.toComposeColor(),
    viewDarkColors.primarySecondaryRevert.toComposeColor(),
    viewDarkColors.textTitle.toComposeColor(),
    viewDarkColors.text.toComposeColor(),
    viewDarkColors.textRevert.toComposeColor(),
    viewDarkColors.textSecondary.toComposeColor(),
    viewDarkColors.icon.toComposeColor(),
    viewDarkColors.iconRevert.toComposeColor(),
    viewDarkColors.iconSecondary.toComposeColor(),
    viewDarkColors.progressbar.toComposeColor(),
    viewDarkColors.line.toComposeColor(),
)

/**
 * Compose reads the Int as 32-bit ARGB with alpha in the top byte, so 0xFF2196F3.toInt() is opaque
 * while 0x002196F3 is the same hue fully transparent.
 */
fun Int.toComposeColor() = Color(this)
