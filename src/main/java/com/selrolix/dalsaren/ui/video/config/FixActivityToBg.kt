/*
 * Groups margins, UI data and a corner radius; reset() delegates to each nested reset() and zeroes
 * the radius, keeping the same nested objects.
 */
package com.selrolix.dalsaren.ui.video.config

data class FixActivityToBg(
    val margin: MarginData = MarginData(),
    val uiData: UIData = UIData(),
    var roundCornerRadius: Float = 0f
) {
    fun reset() {
        margin.reset()
        uiData.reset()
        roundCornerRadius = 0f
    }
}
