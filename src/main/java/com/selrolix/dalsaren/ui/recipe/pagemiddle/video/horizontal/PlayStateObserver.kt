/*
 * Turns play and pause changes into tracking events.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import androidx.lifecycle.Observer
import com.selrolix.dalsaren.util.TrackUtil

/**
 * 监听播放状态 进行埋点
 */
internal object PlayStateObserver:Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        // A null value sends no event, true is tracked as "play" and false as "pause".
        if (value == null) return

        TrackUtil.trackPlayState(if (value) "play" else "pause")
    }
}
