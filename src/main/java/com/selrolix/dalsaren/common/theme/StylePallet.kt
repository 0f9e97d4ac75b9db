/*
 * LcTheme stores one of these values as its current palette.
 */
package com.selrolix.dalsaren.common.theme

/**
 * 应用的颜色模板
 *
 * 就目前来说主题模板只有两种：深色和浅色
 */
enum class StylePallet {

    DARK,

    LIGHT
}
