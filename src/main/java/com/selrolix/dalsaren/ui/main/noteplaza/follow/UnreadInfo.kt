/*
 * Immutable value holding a text and an image string, plus a long darkMode.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

data class UnreadInfo(
        val text: String,
        val image: String,
        val darkMode: Long = Long.MIN_VALUE
)
