package com.selrolix.dalsaren.play.listener

interface IPlayerBasic {
    
    /**
     * 播放器基本控制
     * 包括播放、暂停、Seek
     */
    fun start()

    /**
     * Overloads differ by argument type: a Long such as 0L picks this one, a Float such as 0f the
     * progress one.
     */
    fun start(progressDuration: Long)

    /**
     * Progress is the same ratio as currentProgress: elapsed time over total duration.
     */
    fun start(progress: Float)

    /**
     * 是否正在播放
     * @return 播放返回true，否则返回false
     * */
    val isPlaying: Boolean

    /**
     * 播放器是否已就绪
     * */
    val isReady: Boolean
    
    /**
     * Player 播放完毕了
     * */
    val isEnd: Boolean
    
    /**
     * 获取当前播放位置
     * */
    fun getCurrentPosition(): Long
    
    /**
     * 将路由内容刷上去
     * 路由ID就是播放URL
     * @param url 播放URL
     * @param progress 播放进度
     * */
    fun fire(url: String = getCurrentUrl(), progress: Float = 0f)
    
    /**
     * 准备播放内容
     * @param source 视频资源
     * */
    fun prepareWithSource(source: IHttpMediaSource)
    /**
     * String counterpart of the IHttpMediaSource overload.
     */
    fun prepareWithSource(url: String)

    /**
     * 暂停播放
     * */
    fun pause()
    
    /**
     * 停止播放
     * */
    fun stop()
    
    /**
     * 释放播放器
     * */
    fun release()
    
    /**
     * 递进随意位置
     * @param length 播放进度
     * */
    fun seekForward(length: Long)
    
    /**
     * 衰退随意位置
     * @param length 播放进度
     * */
    fun seekBack(length: Long)

    /**
     * 获取当前路由ID
     * */
    fun getCurrentUrl(): String

    /**
     * 跳转到指定进度
     */
    fun seekTo(progressDuration: Long)

    /**
     * 跳转到指定进度
     */
    fun seekTo(progress: Float)
    
    /**
     * 循环播放模式
     */
    var isLoopMode: Boolean

    /**
     * 设置播放速率
     * */
    fun setParameters(speed: Float)

    /**
     * 当前播放进度, 是前面播放时长占总时长的占比
     * */
    val currentProgress: Float

    /**
     * 获取当前播放内容时长
     * */
    val duration: Long

    /**
     * 设置播放器播放状态回调
     * @param listener
     * */
    fun setPlayListener(listener: IPlayerListener?)

    /**
     * seek accurate
     * */
    fun setOnSeekProcessListener(block: ((Boolean) -> Unit)?)

    /**
     * 设置刷新回调
     * Called about every 300 ms with the progress (0..100), the position and the duration in ms;
     * null stops the updates.
     * */
    fun setProgressUpdateListener(block: ((currentProgress: Float, currentPosition: Long, duration: Long) -> Unit)?)

    /**
     * 是否是静音状态
     * */
    var isMute: Boolean

    /**
     * enabled player debug log
     * */
    fun enableDebugLog(isDebug: Boolean, name: String)

    /**
     * 控制器是否显示
     * */
    var isUseControl: Boolean

    /**
     * 播放器是否已初始化
     * */
    fun isInitPlayCore(): Boolean
}
