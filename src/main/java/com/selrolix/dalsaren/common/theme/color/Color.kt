/*
 * Reads the app's color resources into a light and a dark palette of ARGB ints, then converts each
 * palette into a matching Compose palette. The Compose palettes read their values from the int
 * palettes. Kotlin runs the top-level initializers in a file in the order they are written, so the
 * int palettes must stay declared above the Compose ones.
 */
package com.selrolix.dalsaren.common.theme.color

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

/**
 * Only dialogMaskBackGround is given a light-specific value beyond the eight required fields;
 * textHighLight, progressBar, background, cardBackground and imagePlaceholder keep the defaults
 * from LcColors.
 */
val lightColors =
  LcColors(
    primary = AOSPUtils.getColor(R.color.primary),
    primarySecondary = AOSPUtils.getColor(R.color.primary_secondary),
    dialogMaskBackGround = AOSPUtils.getColor(R.color.dialog_mask_background_light),
    textTitle = AOSPUtils.getColor(R.color.text_title),
    text = AOSPUtils.getColor(R.color.text),
    textSecondary = AOSPUtils.getColor(R.color.text_secondary),
    icon = AOSPUtils.getColor(R.color.icon),
    iconSecondary = AOSPUtils.getColor(R.color.icon_secondary),
    line = AOSPUtils.getColor(R.color.line)
  )

/**
 * imagePlaceholder reuses the dark card background. textHighLight and progressBar are not set
 * here, so they keep the same defaults as the light palette.
 */
val darkColors =
  LcColors(
    primary = AOSPUtils.getColor(R.color.primary_dark),
    primarySecondary = AOSPUtils.getColor(R.color.primary_secondary_dark),
    dialogMaskBackGround = AOSPUtils.getColor(R.color.dialog_mask_background_dark),
    textTitle = AOSPUtils.getColor(R.color.text_title_dark),
    text = AOSPUtils.getColor(R.color.text_dark),
    textSecondary = AOSPUtils.getColor(R.color.text_secondary_dark),
    icon = AOSPUtils.getColor(R.color.icon_dark),
    iconSecondary = AOSPUtils.getColor(R.color.icon_secondary_dark),
    line = AOSPUtils.getColor(R.color.line_dark),
    background = AOSPUtils.getColor(R.color.colorWindowBackgroundDark),
    cardBackground = AOSPUtils.getColor(R.color.cardBackground_dark),
    imagePlaceholder = AOSPUtils.getColor(R.color.cardBackground_dark)
  )

/**
 * Copies only ten fields. dialogMaskBackGround, textHighLight, cardBackground and imagePlaceholder
 * are not carried into the Compose palette.
 */
val lightComposeColors =
  LcComposeColors(
    primary = lightColors.primary.toComposeColor(),
    primarySecondary = lightColors.primarySecondary.toComposeColor(),
    textTitle = lightColors.textTitle.toComposeColor(),
    text = lightColors.text.toComposeColor(),
    textSecondary = lightColors.textSecondary.toComposeColor(),
    icon = lightColors.icon.toComposeColor(),
    iconSecondary = lightColors.iconSecondary.toComposeColor(),
    line = lightColors.line.toComposeColor(),
    progressbar = lightColors.progressBar.toComposeColor(),
    background = lightColors.background.toComposeColor()
  )

/**
 * progressbar comes from the shared LcColors default, so it matches the light theme.
 */
val darkComposeColors =
  LcComposeColors(
    primary = darkColors.primary.toComposeColor(),
    primarySecondary = darkColors.primarySecondary.toComposeColor(),
    textTitle = darkColors.textTitle.toComposeColor(),
    text = darkColors.text.toComposeColor(),
    textSecondary = darkColors.textSecondary.toComposeColor(),
    icon = darkColors.icon.toComposeColor(),
    iconSecondary = darkColors.iconSecondary.toComposeColor(),
    line = darkColors.line.toComposeColor(),
    progressbar = darkColors.progressBar.toComposeColor(),
    background = darkColors.background.toComposeColor()
  )

/**
 * Color(Int) reads the int as ARGB, so 0xFF000000.toInt() gives opaque black.
 */
fun @receiver:ColorInt Int.toComposeColor(): Color {
  return Color(this)
}
