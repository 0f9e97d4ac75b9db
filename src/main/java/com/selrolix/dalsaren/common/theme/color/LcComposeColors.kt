/*
 * Holds a color palette in which each slot is Compose snapshot state, so composables that read a
 * slot recompose when it changes. updateFrom writes another palette's values into this instance in
 * place. copy takes a snapshot into a separate instance.
 */
package com.selrolix.dalsaren.common.theme.color

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class LcComposeColors(
    primary : Color,
    primarySecondary : Color,
    textTitle : Color,
    text : Color,
    textSecondary : Color,
    icon : Color,
    iconSecondary : Color,
    progressbar : Color,
    line : Color,
    background : Color = Color.Unspecified
) {
    /**
     * The constructor arguments only seed the state holders; each later write goes to the holder.
     */
    var primary by mutableStateOf(primary)
    var primarySecondary  by mutableStateOf(primarySecondary)
    var textTitle by mutableStateOf(textTitle)
    var text by mutableStateOf(text)
    var textSecondary by mutableStateOf(textSecondary)
    var icon by mutableStateOf(icon)
    var iconSecondary by mutableStateOf(iconSecondary)
    var progressbar by mutableStateOf(progressbar)
    var line by mutableStateOf(line)
    /**
     * Defaults to Color.Unspecified when no background is passed.
     */
    var background by mutableStateOf(background)

    /**
     * Assigns slot by slot, so holders of this object keep the same instance. With the default
     * equality policy, only slots whose value differs invalidate their readers.
     */
    fun updateFrom(colors: LcComposeColors) {
        primary = colors.primary
        primarySecondary = colors.primarySecondary
        textTitle = colors.textTitle
        text = colors.text
        textSecondary = colors.textSecondary
        icon = colors.icon
        iconSecondary = colors.iconSecondary
        progressbar = colors.progressbar
        line = colors.line
        background = colors.background
    }

    /**
     * The copy gets its own state holders, so later writes to either palette leave the other
     * unchanged.
     */
    fun copy(): LcComposeColors {
        return LcComposeColors(
            primary,
            primarySecondary,
            textTitle,
            text,
            textSecondary,
            icon,
            iconSecondary,
            progressbar,
            line,
            background
        )
    }
}
