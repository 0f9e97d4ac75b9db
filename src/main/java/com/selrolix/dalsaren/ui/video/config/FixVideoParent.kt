/*
 * Immutable pair of margin and UI data, each defaulting to a default-constructed instance.
 */
package com.selrolix.dalsaren.ui.video.config

data class FixVideoParent(
    val margin: MarginData = MarginData(),
    val uiData: UIData = UIData()
)
