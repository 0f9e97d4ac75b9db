/*
 * Holds the card and close margins; reset() zeroes both in place without replacing them.
 */
package com.selrolix.dalsaren.ui.video.config

data class FixBottomBar(
    val cardMargin: MarginData = MarginData(),
    val closeMargin: MarginData = MarginData()
) {
    fun reset() {
        cardMargin.reset()
        closeMargin.reset()
    }
}
