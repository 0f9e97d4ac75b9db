/*
 * Holds the volume, mute and pause state of a story video. Each value can be changed only through
 * its update method and is read through a public getter.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.ui.base.BaseViewModel

class StoryVideoViewModel: BaseViewModel() {
    var volume = 0f
        private set
    var muted = false
        private set
    var paused = false
        private set


    fun updateVolume(volume: Float) {
        this.volume = volume
    }

    fun updateMuted(muted: Boolean) {
        this.muted = muted
    }

    fun updatePause(paused: Boolean) {
        this.paused = paused
    }
}
