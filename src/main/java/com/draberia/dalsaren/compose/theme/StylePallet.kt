/*
 * Two palette choices, dark and light, that LcTheme maps to color sets.
 */
package com.draberia.dalsaren.compose.theme

enum class StylePallet {
    DARK, LIGHT
}
