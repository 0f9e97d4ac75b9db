package com.selrolix.dalsaren.ui.video.listener

/**
 * No-argument callbacks for switching between the video page and the detail page.
 */
interface IVideoSwitchListener {
    fun switchDetail()

    fun switchVideo()
}
