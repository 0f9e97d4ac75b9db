/*
 * Gathers the video-area layout settings: the parent margins and UI data, the player resize mode,
 * the background image data and several height values. reset() restores every constructor default
 * in place.
 */
package com.selrolix.dalsaren.ui.video.config

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

data class FixVideoAll(
    val videoParentMargin: MarginData = MarginData(),
    val videoParentUi: UIData = UIData(),
    var resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT,
    var bgImage: UIData = UIData(),
    var bottomBarHeight: Int = 0,
    var noPrimeHeight: Int = -1,
    var vsBottom: Int = 0
) {
    fun reset() {
        videoParentMargin.reset()
        videoParentUi.reset()
        // Back to fit mode, matching the constructor default.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        bgImage.reset()
        bottomBarHeight = 0
        // This goes back to -1, not 0 like the other heights.
        noPrimeHeight = -1
        vsBottom = 0
    }
}
