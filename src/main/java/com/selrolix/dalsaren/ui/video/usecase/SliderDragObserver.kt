/*
 * Logs a slider-drag tracking event only when the passed flag is true, and ignores false.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.util.TrackUtil

// 播放进度条
object SliderDragObserver : (Boolean) -> Unit {

    override fun invoke(isDired: Boolean) {
        if (isDired) {
            TrackUtil.trackSliderDrag()
        }
    }
}
