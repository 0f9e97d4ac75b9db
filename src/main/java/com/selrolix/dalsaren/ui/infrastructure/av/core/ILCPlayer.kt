package com.selrolix.dalsaren.ui.infrastructure.av.core

import android.net.Uri
import com.selrolix.dalsaren.play.listener.IHttpMediaSource

/**
 * A video player view of the app's lists and pages.
 */
interface ILCPlayer {
    fun setOnPlayListener(listener: OnPlayListener?)

    val isPlaying: Boolean

    val isReady: Boolean

    val currentPosition: Long

    val currentUri: Uri?

    var cacheVideoUri: String?

    fun setControlVisibilityListener(visibilityListener: ILCControlVisibilityListener)

    fun prepareWithSource(source: IHttpMediaSource)

    fun prepareWithSource(url: String)

    fun release()

    fun setMute(value: Boolean)

    fun setLoopMode(loop: Boolean)

    fun stop()

    fun start()

    /**
     * Playback events; every method does nothing unless overridden.
     */
    interface OnPlayListener {
        fun onLoadingChanged(isLoading: Boolean) {}

        fun onBuffering() {}

        fun onReady(totalDuration: Long, position: Long) {}

        fun onFirstStart() {}

        fun onStart() {}

        fun onStartInSecond() {}

        fun onPause(position: Long) {}

        fun onFirstFinish() {}

        fun onFinish() {}
    }
}
