@file:JvmName("LcThemeKt")

package com.selrolix.dalsaren.common.theme

import androidx.compose.ui.graphics.Color
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.common.theme.color.LcComposeColors

/**
 * Top-level values are built once, when this file's class loads. Later mode switches pick between
 * these two sets and never re-read AOSPUtils.
 */
val lightColors = LcColors(
    primary = AOSPUtils.getColor(2131099924),
    primarySecondary = AOSPUtils.getColor(2131099928),
    textTitle = AOSPUtils.getColor(2131099971),
    text = AOSPUtils.getColor(2131099964),
    textSecondary = AOSPUtils.getColor(2131099969),
    icon = AOSPUtils.getColor(2131099779),
    iconSecondary = AOSPUtils.getColor(2131099781),
    line = AOSPUtils.getColor(2131099791)
)

val darkColors = LcColors(
    primary = AOSPUtils.getColor(2131099921),
    primarySecondary = AOSPUtils.getColor(2131099927),
    textTitle = AOSPUtils.getColor(2131099970),
    text = AOSPUtils.getColor(2131099961),
    textSecondary = AOSPUtils.getColor(2131099968),
    icon = AOSPUtils.getColor(2131099777),
    iconSecondary = AOSPUtils.getColor(2131099780),
    line = AOSPUtils.getColor(2131099790)
)

/**
 * Must stay below lightColors, since top-level values initialise in declaration order. Moved
 * above, lightColors would still be null here. dialogMaskBackGround is not passed above, so its
 * value comes from LcColors itself.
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
 * Color(Int) reads packed ARGB, so 0xFF000000.toInt() gives opaque black.
 */
fun Int.toColorLong(): Color = Color(this)
