package com.selrolix.dalsaren.io.engine.image

import androidx.annotation.ColorInt

/**
 * @param dark 深色模式下的颜色
 * @param light 浅色模式下的颜色
 */
inline fun createColorMode(@ColorInt dark: Int, @ColorInt light: Int): ColorMode {
    // Order matters: dark goes first, matching darkColor then lightColor.
    return ColorMode(dark, light)
}
