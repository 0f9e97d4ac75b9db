/*
 * Holds a theme's twelve colors, each in its own Compose mutable state, so composables reading a
 * color recompose when it is reassigned. copyFrom overwrites this same instance in place, so
 * anyone already holding it sees the new values. copy instead creates a separate instance whose
 * later changes do not reach this one.
 */
package com.draberia.dalsaren.compose.theme.color

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Constructor parameters are only starting values. Adding a color needs a parameter and property
 * here, lines in copyFrom and copy, and entries in both palettes built from the view colors.
 */
class LcComposeColors(
    primary: Color,
    primarySecondary: Color,
    primarySecondaryRevert: Color,
    textTitle: Color,
    text: Color,
    textRevert: Color,
    textSecondary: Color,
    icon: Color,
    iconRevert: Color,
    iconSecondary: Color,
    progressbar: Color,
    line: Color,
) {
    /**
     * 主色调
     */
    var primary by mutableStateOf(primary)

    /**
     * 次要主色调
     */
    var primarySecondary by mutableStateOf(primarySecondary)

    /**
     * 反向次要主色调
     */
    var primarySecondaryRevert by mutableStateOf(primarySecondaryRevert)

    /**
     * 标题颜色
     */
    var textTitle by mutableStateOf(textTitle)

    /**
     * 基本文字颜色
     */
    var text by mutableStateOf(text)

    /**
     * 反转颜色
     */
    var textRevert by mutableStateOf(textRevert)

    /**
     * 次要文字颜色
     */
    var textSecondary by mutableStateOf(textSecondary)

    /**
     * 基本图标
     */
    var icon by mutableStateOf(icon)

    /**
     * 图标反色
     */
    var iconRevert by mutableStateOf(iconRevert)

    /**
     * 次要图标
     */
    var iconSecondary by mutableStateOf(iconSecondary)

    /**
     * 进度条
     */
    var progressbar by mutableStateOf(progressbar)

    var line by mutableStateOf(line)

    /**
     * Copies every color of [other] into this object.
     */
    fun copyFrom(other: LcComposeColors) {
        // Only values are copied: this instance keeps its own state objects, so its readers are
        // notified, and later changes to other do not reach it.
        primary = other.primary
        primarySecondary = other.primarySecondary
        primarySecondaryRevert = other.primarySecondaryRevert
        textTitle = other.textTitle
        text = other.text
        textRevert = other.textRevert
        textSecondary = other.textSecondary
        icon = other.icon
        iconRevert = other.iconRevert
        iconSecondary = other.iconSecondary
        progressbar = other.progressbar
        line = other.line
    }

    /**
     * Returns a detached palette with fresh state holders, so changing either the copy or the
     * original leaves the other untouched.
     */
    fun copy(): LcComposeColors = LcComposeColors(
        primary = primary,
        primarySecondary = primarySecondary,
        primarySecondaryRevert = primarySecondaryRevert,
        textTitle = textTitle,
        text = text,
        textRevert = textRevert,
        textSecondary = textSecondary,
        icon = icon,
        iconRevert = iconRevert,
        iconSecondary = iconSecondary,
        progressbar = progressbar,
        line = line,
    )
}
