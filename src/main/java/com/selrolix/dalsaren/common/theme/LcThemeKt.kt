/*
 * Builds fixed light and dark colour sets from Android colour resources, then derives a Compose
 * version of each by wrapping every int in a Color. The resources are read once, when these
 * properties are first initialised, so later resource or configuration changes are not picked up.
 * LcTheme chooses between these four sets.
 */
@file:JvmName("LcThemeKt")

package com.selrolix.dalsaren.common.theme

import androidx.compose.ui.graphics.Color
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.common.theme.color.LcComposeColors

/**
 * Each entry is the int AOSPUtils.getColor returns for a light resource; the dark set below
 * mirrors it field for field.
 */
val lightColors = LcColors(
    primary = AOSPUtils.getColor(R.color.lc_primary_light),
    primarySecondary = AOSPUtils.getColor(R.color.lc_primary_secondary_light),
    textTitle = AOSPUtils.getColor(R.color.lc_text_title_light),
    text = AOSPUtils.getColor(R.color.lc_text_light),
    textSecondary = AOSPUtils.getColor(R.color.lc_text_secondary_light),
    icon = AOSPUtils.getColor(R.color.lc_icon_light),
    iconSecondary = AOSPUtils.getColor(R.color.lc_icon_secondary_light),
    line = AOSPUtils.getColor(R.color.lc_line_light)
)

val darkColors = LcColors(
    primary = AOSPUtils.getColor(R.color.lc_primary_dark),
    primarySecondary = AOSPUtils.getColor(R.color.lc_primary_secondary_dark),
    textTitle = AOSPUtils.getColor(R.color.lc_text_title_dark),
    text = AOSPUtils.getColor(R.color.lc_text_dark),
    textSecondary = AOSPUtils.getColor(R.color.lc_text_secondary_dark),
    icon = AOSPUtils.getColor(R.color.lc_icon_dark),
    iconSecondary = AOSPUtils.getColor(R.color.lc_icon_secondary_dark),
    line = AOSPUtils.getColor(R.color.lc_line_dark)
)

/**
 * Must stay below lightColors, because top-level properties initialise in file order and moving it
 * above would read lightColors before it is set. It also copies progressBar and background, which
 * lightColors carries without their being passed above.
 */
val composeLightColors = LcComposeColors(
    primary = lightColors.primary.toColorLong(),
    primarySecondary = lightColors.primarySecondary.toColorLong(),
    textTitle = lightColors.textTitle.toColorLong(),
    text = lightColors.text.toColorLong(),
    textSecondary = lightColors.textSecondary.toColorLong(),
    icon = lightColors.icon.toColorLong(),
    iconSecondary = lightColors.iconSecondary.toColorLong(),
    line = lightColors.line.toColorLong(),
    progressbar = lightColors.progressBar.toColorLong(),
    background = lightColors.background.toColorLong()
)

val composeDarkColors = LcComposeColors(
    primary = darkColors.primary.toColorLong(),
    primarySecondary = darkColors.primarySecondary.toColorLong(),
    textTitle = darkColors.textTitle.toColorLong(),
    text = darkColors.text.toColorLong(),
    textSecondary = darkColors.textSecondary.toColorLong(),
    icon = darkColors.icon.toColorLong(),
    iconSecondary = darkColors.iconSecondary.toColorLong(),
    line = darkColors.line.toColorLong(),
    progressbar = darkColors.progressBar.toColorLong(),
    background = darkColors.background.toColorLong()
)

/**
 * Despite the name this returns a Compose Color; Color(Int) reads the int as ARGB, so
 * 0xFF000000.toInt() gives opaque black.
 */
fun Int.toColorLong(): Color = Color(this)
