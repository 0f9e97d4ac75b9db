package com.selrolix.dalsaren.ui.video.listener

/**
 * Single no-argument callback for switching to detail, with no return value.
 */
interface IVideoSwitchListener {
    fun switchDetail()
}
