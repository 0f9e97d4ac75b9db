package com.selrolix.dalsaren.common.theme.color

/** Call forms of the color sets in Color.kt. */
fun getLightColors(): LcColors = lightColors

fun getDarkColors(): LcColors = darkColors

fun getLightComposeColors(): LcComposeColors = lightComposeColors

fun getDarkComposeColors(): LcComposeColors = darkComposeColors
