/*
 * Holds a LCPlayerView and an ExoStylePlayerControlView as nullable references that are filled
 * together by init.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import com.selrolix.dalsaren.play.ui.ExoStylePlayerControlView

/**
 * 播放器UI辅助类
 */
class LcVideoUIHelper {


    /**
     * Both references stay null until init assigns them as a pair.
     */
    private var playerView: LCPlayerView? = null
    private var controlView: ExoStylePlayerControlView? = null

    private fun init(player:LCPlayerView,control: ExoStylePlayerControlView)
    {
        playerView = player
        controlView = control
    }

    private fun initView() {
    }


    fun showControl()
    {
    }

    fun hideControl()
    {

    }

}
