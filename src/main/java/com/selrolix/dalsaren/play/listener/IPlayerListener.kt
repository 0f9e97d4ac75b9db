package com.selrolix.dalsaren.play.listener

import com.google.android.exoplayer2.Player

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
interface IPlayerListener : IPlayerClear {

    /**
     * 播放器已经准备好了
     * */
    fun onPrepare() {}

    /**
     * First READY with playWhenReady of this player (until release), before onStart.
     * */
    fun onFirstStart() {}

    /**
     * Any later READY with playWhenReady, before onStart.
     * */
    fun onStartInSecond() {}

    /**
     * 设置播放器
     * */
    fun setPlayer(player: Player) {}
    
    /**
     * 进度变化回调
     * */
    fun onProgressChanged(totalDuration: Long, currentPosition: Long) {}
    
    /**
    * 开始加载媒体
    * */
    fun onLoadingChanged(loading: Boolean) {}
    
    /**
     * 拖动时间轴
     * */
    fun onSeekTo(currentPosition: Long) {}
    
    /**
     * 快进
     * @param isFastWard true 快进 false 快退
     * */
    fun onFastForward(isFastWard: Boolean) {}

    /**
     * 快退
     * @param isFastWard true 快进 false 快退
     * */
    fun onFastRewind(isFastWard: Boolean) {}

    /**
     * 播放器结束播放
     * */
    fun onEnd() {}

    /**
     * 播放器出错
     * */
    fun onError() {}

    /**
    * 播放器开始播放
    * */
    fun onStart() {}
    
    /**
    * 播放器暂停
    * */
    fun onStop() {}
    
    /**
     * Reports both play and pause through one flag, unlike onStart and onStop.
     */
    fun onPlayStateChanged(isPlay: Boolean) {}
}
