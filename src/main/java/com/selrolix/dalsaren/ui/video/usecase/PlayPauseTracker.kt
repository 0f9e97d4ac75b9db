/*
 * Logs a video control event, "play" when the flag is true and "pause" when it is false.
 */
package com.selrolix.dalsaren.ui.video.usecase

import com.selrolix.dalsaren.util.TrackUtil

// 暂停/播放媒体
object PlayPauseTracker : (Boolean) -> Unit {

    override fun invoke(isPlaying: Boolean) {
        TrackUtil.trackVideoPageControl(if (isPlaying) "play" else "pause")
    }
}
