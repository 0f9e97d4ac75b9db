package com.selrolix.dalsaren.common.util

/** The call form of [String.parseColorSafely]: 0 for text that is no color. */
fun parseColorSafely(color: String): Int = color.parseColorSafely()
