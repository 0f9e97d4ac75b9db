/*
 * Wraps an ExoPlayer held by an ExoStylePlayerView behind the IPlayerBasic control interface and
 * turns the player's state callbacks into IPlayerListener events. The player is created lazily by
 * prepareWithSource through initPlayer and is always read back from playerView.player, so the view
 * holds the single instance. A private Player.Listener drives the flags ready, started, finished
 * and firstFinished, and applies any percentage seek stored by fire once the media is ready. Two
 * helper cases share one coroutine scope: VideoProgressCase for progress updates, and
 * HttpStateTimeCheckCase, which starts only after an HTTP data source error. start stops both
 * cases, while pause and stop resume them.
 */
package com.selrolix.dalsaren.play.impl

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.draberia.dalsaren.common.core.threadPoolContext
import com.selrolix.dalsaren.play.cache.VideoCacheManager
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.play.listener.IPlayerBasic
import com.selrolix.dalsaren.play.listener.IPlayerClear
import com.selrolix.dalsaren.play.listener.IPlayerListener
import com.selrolix.dalsaren.play.ui.ExoStylePlayerView
import com.selrolix.dalsaren.play.usecase.HttpStateTimeCheckCase
import com.selrolix.dalsaren.play.usecase.LogCase
import com.selrolix.dalsaren.play.usecase.VideoProgressCase
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Takes the view that the player is attached to; the view's player property is read and written
 * throughout, so every player access goes through it.
 */
class IPlayerBasicImpl(playerView: ExoStylePlayerView) : IPlayerBasic, IPlayerClear {

    companion object

    private val playerView: ExoStylePlayerView = playerView

    /**
     * Defaults to true, so a newly built player uses REPEAT_MODE_ONE unless isLoopMode is set to
     * false first.
     */
    private var loopMode = true
    private var muted = false
    private var useControl = false
    /**
     * Set true on STATE_READY and not reset by release; resumeChecks uses it to skip resetting
     * progress before the media has been ready.
     */
    private var ready = false
    /**
     * Raised by seekOffset and handed to the seek process listener when the seek discontinuity
     * arrives, then lowered; seeks made through seekTo alone leave it false, so the listener
     * receives false for those.
     */
    private var seeking = false
    private var firstFinished = false
    /**
     * Separates the first READY with playWhenReady, which fires onFirstStart, from later ones,
     * which fire onStartInSecond; release clears it.
     */
    private var started = false

    /**
     * Percentage from 0 to 100 stored by fire when a new URL must be prepared, and applied on the
     * next READY as duration * pendingSeek / 100. For example, 25f on a 120000 ms video seeks to
     * 30000 ms. Values of 0 or below cause no seek.
     */
    private var pendingSeek = 0f

    /**
     * True only when seekOffset clamped a forward jump to the end; it is passed with the finish
     * callbacks and then cleared by dispatchFinish.
     */
    private var userFastForwardToFinish = false

    private var httpCheckCase: HttpStateTimeCheckCase? = null
    private var videoProgressCase: VideoProgressCase? = null

    private val logCase = LogCase()

    private var playListener: IPlayerListener? = null
    private var seekProcessListener: ((isSeeking: Boolean) -> Unit)? = null
    /**
     * Last non-empty URL given to prepareWithSource; fire compares against it to decide whether to
     * reuse the loaded media.
     */
    private var currentUrl = ""
    /**
     * Remembered so that a player built later by initPlayer gets the same speed.
     */
    private var playbackSpeed = 1.0f
    // Exceptions thrown inside this scope are swallowed
    private val scope = CoroutineScope(threadPoolContext().plus(SupervisorJob()).plus(CoroutineExceptionHandler { _, _ -> }))

    /**
     * Kept as one instance so initPlayer can remove it before adding it, which avoids registering
     * it twice on the same player.
     */
    private val listener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            logCase.logDebug("listener--> onIsPlayingChanged isPlaying:$isPlaying")
            playListener?.onPlayStateChanged(isPlaying)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            logCase.logDebug("listener-->onPlayerStateChanged playWhenReady:$playWhenReady, playbackState:$playbackState")
            // BUFFERING and READY both clear finished, so the next STATE_ENDED reports
            // onFastForward again.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    finished = false
                    playListener?.onPrepare()
                    logCase.logDebug("PlayListener-->STATE_BUFFERING")
                }
                Player.STATE_READY -> {
                    finished = false
                    if (pendingSeek > 0) {
                        getPlayer()?.let { player ->
                            val destDuration = player.duration * pendingSeek / 100
                            player.seekTo(destDuration.toLong())
                        }
                        pendingSeek = 0f
                    }
                    val duration = this@IPlayerBasicImpl.duration
                    val currentPosition = getCurrentPosition()
                    playListener?.onProgressChanged(duration, currentPosition)
                    logCase.logDebug("PlayListener-->onReady duration:$duration, currentPosition:$currentPosition")
                    ready = true
                    // playWhenReady true means playback is starting, so progress polling is
                    // stopped. Otherwise the player sits paused at READY: polling is reset and the
                    // current position is reported through onSeekTo.
                    if (playWhenReady) {
                        if (!started) {
                            started = true
                            playListener?.apply {
                                onFirstStart()
                                onStart()
                            }
                            logCase.logDebug("PlayListener-->onFirstStart")
                            logCase.logDebug("PlayListener-->onStart")
                        } else {
                            playListener?.apply {
                                onStartInSecond()
                                onStart()
                            }
                            logCase.logDebug("PlayListener-->onStartInSecond")
                            logCase.logDebug("PlayListener-->onStart")
                        }
                        videoProgressCase?.stop()
                    } else {
                        videoProgressCase?.reset()
                        playListener?.onSeekTo(currentPosition)
                        logCase.logDebug("PlayListener-->onPause-currentPosition:$currentPosition")
                    }
                }
                Player.STATE_ENDED -> {
                    // dispatchFinish checks finished, so repeated ENDED callbacks fire
                    // onFastForward only once.
                    dispatchFinish()
                    logCase.logDebug("PlayListener-->STATE_ENDED")
                }
                Player.STATE_IDLE -> {
                    playListener?.onStop()
                    logCase.logDebug("PlayListener-->onStop")
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // With REPEAT_MODE_ONE, each wrap to the start arrives as an auto transition instead
            // of STATE_ENDED. finished is cleared first so dispatchFinish reports every loop.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                finished = false
                dispatchFinish()
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // ExoPlayer 2.19 has no onSeekProcessed; a seek is reported here with reason SEEK.
            if (reason != Player.DISCONTINUITY_REASON_SEEK) return
            // Reports whether the seek came from seekOffset, then resumes playback if the seek
            // left the player not playing.
            seekProcessListener?.invoke(seeking)
            seeking = false
            getPlayer()?.let {
                if (!it.isPlaying) {
                    start()
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            playListener?.onLoadingChanged(isLoading)
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            logCase.logDebug("listener--> onPlaybackParametersChanged:$playbackParameters")
        }

        override fun onPlayerError(error: PlaybackException) {
            handlePlayerError(error)
        }

    }

    /**
     * A negative offset sets isFastward. Position 5000 with offset -8000 gives -3000, which is
     * clamped to 0. Position 50000 of 60000 with +15000 gives 65000, which is clamped to 60000 and
     * sets userFastForwardToFinish, so the coming end is reported as user-caused. Playback always
     * starts afterward.
     */
    private fun seekOffset(offsetMs: Long) {
        var isFastward = false
        userFastForwardToFinish = false
        if (offsetMs < 0) {
            isFastward = true
        }
        val offset = getCurrentPosition() + offsetMs
        val duration = this@IPlayerBasicImpl.duration
        seeking = true
        val seekTarget = when {
            isFastward && offset < 0 -> {
                0L
            }
            !isFastward && offset >= duration -> {
                userFastForwardToFinish = true
                duration
            }
            else -> {
                offset
            }
        }
        seekTo(seekTarget)
        start()
    }

    private var finished = false

    /**
     * firstFinished stays set until release(), so onFastRewind fires once per player lifetime.
     * finished is cleared on BUFFERING, READY or a loop transition, so onFastForward fires once for each time
     * playback ends.
     */
    private fun dispatchFinish() {
        if (firstFinished.not()) {
            firstFinished = true
            playListener?.apply {
                onFastRewind(userFastForwardToFinish)
            }
            logCase.logDebug("PlayListener-->onFirstFinish isUserFastWardToFinish:${userFastForwardToFinish}")
        }
        if (finished.not()) {
            finished = true
            playListener?.apply {
                onFastForward(userFastForwardToFinish)
            }
            logCase.logDebug("PlayListener-->onFinish isUserFastWardToFinish:${userFastForwardToFinish}")
        }
        userFastForwardToFinish = false
    }

    /**
     * Called from start, so both checks are paused while playback runs.
     */
    private fun stopChecks() {
        videoProgressCase?.stop()
        httpCheckCase?.stop()
    }

    /**
     * Only errors caused by HttpDataSourceException start the HTTP check. The check is created
     * once and initialized again with the current player, URL and scope on every such error; any
     * other error is only logged.
     */
    private fun handlePlayerError(error: PlaybackException) {
        logCase.logError("onPlayerError--  error = $error ,type = ${error.errorCode}")
        if (error.cause is HttpDataSource.HttpDataSourceException) {
            videoProgressCase?.reset()
            if (httpCheckCase == null) {
                httpCheckCase = HttpStateTimeCheckCase()
            }
            httpCheckCase?.initialize(getPlayer(), getCurrentUrl(), logCase, scope)
            httpCheckCase?.start()
        }
    }

    /**
     * Called from pause and stop. The HTTP check resumes in every case, but progress polling is
     * reset only once the media has reached READY.
     */
    private fun resumeChecks() {
        httpCheckCase?.resume()
        if (ready.not()) {
            return
        }
        videoProgressCase?.reset()
    }

    /**
     * Returns early if the view already holds a player, so the existing instance keeps its
     * settings. Loop, mute and speed values set before a player existed are applied here, and the
     * media source factory comes from VideoCacheManager.
     */
    private fun initPlayer() {
        if (getPlayer() != null) {
            return
        }
        val player = ExoPlayer.Builder(playerView.context)
            .setMediaSourceFactory(VideoCacheManager.createMediaSourceFactory())
            .build()
        player.apply {
            removeListener(listener)
            addListener(listener)
            setPlaybackSpeed(playbackSpeed)
            repeatMode = if (isLoopMode) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            volume = if (isMute) 0f else 1f

            // Assigning the view's player is what makes getPlayer non-null; videoProgressCase and
            // playListener receive the new player only after that.
            playerView.player = player
            videoProgressCase?.initialize(this, logCase, scope)
            playListener?.setPlayer(this)
            logCase.logDebug("PlayListener-->initPlayerListener")
        }
    }

    override fun isInitPlayCore(): Boolean = getPlayer() != null

    override var isUseControl: Boolean
        get() = useControl
        set(value) {
            useControl = value
        }

    override fun enableDebugLog(isDebug: Boolean, name: String) {
        logCase.setup(isDebug, name)
    }

    /**
     * Drops the references without calling release on the progress or HTTP cases.
     */
    override fun clear() {
        isUseControl = false
        playListener = null
        seekProcessListener = null
        videoProgressCase = null
        httpCheckCase = null
    }

    override fun setPlayListener(listener: IPlayerListener?) {
        playListener = listener
    }

    override fun setOnSeekProcessListener(block: ((isSeeking: Boolean) -> Unit)?) {
        seekProcessListener = block
    }

    /**
     * A null block releases the progress case but keeps the reference, so a later non-null block
     * initializes the same instance again. The case is created lazily and initialized with
     * whatever player exists now, possibly null; initPlayer initializes it again once a player is
     * built.
     */
    override fun setProgressUpdateListener(block: ((progress: Float, currentMs: Long, totalMs: Long) -> Unit)?) {
        if (block == null) {
            videoProgressCase?.release()
            return
        }
        if (videoProgressCase == null) {
            videoProgressCase = VideoProgressCase()
        }
        videoProgressCase?.initialize(getPlayer(), logCase, scope)
        videoProgressCase?.setUpdateListener(block)
    }

    //region video control

    override fun fire(url: String, progress: Float) {
        // With the same URL and a live player, an idle player is prepared again and a playing one
        // is paused before the percentage seek. A new URL stores the percentage in pendingSeek,
        // because the duration is unknown until READY. In both paths start follows.
        if (url == getCurrentUrl() && getPlayer() != null) {
            if (getPlayer()!!.playbackState == Player.STATE_IDLE) {
                getPlayer()!!.prepare()
            } else if (getPlayer()?.isPlaying == true) {
                getPlayer()?.pause()
            }
            seekTo(progress)
        } else {
            pendingSeek = progress
            prepareWithSource(url)
        }
        start()
    }

    override fun pause() {
        getPlayer()?.pause()
        resumeChecks()
    }

    override fun prepareWithSource(url: String) {
        this.prepareWithSource(object : IHttpMediaSource {
            override fun provideUrl(): String = url
        })
    }

    /**
     * Releases the player and detaches it from the view, so the next prepareWithSource builds a
     * new one. started and firstFinished are reset so the first-start and first-finish callbacks
     * fire again.
     */
    override fun release() {
        getPlayer()?.release()
        videoProgressCase?.release()
        httpCheckCase?.release()
        playerView.player = null
        started = false
        firstFinished = false
    }

    /**
     * abs makes the direction depend on the method and not on the sign: seekBack(5000) and
     * seekBack(-5000) both move back 5000 ms.
     */
    override fun seekBack(length: Long) {
        seekOffset(-abs(length))
    }

    override fun seekForward(length: Long) {
        seekOffset(abs(length))
    }

    /**
     * For example, duration 200000 ms and progress 12.5f gives 25000 ms. Without a player the
     * duration is 0 and the seek below does nothing.
     */
    override fun seekTo(progress: Float) {
        val progressDuration = try {
            (duration * progress.toDouble() / 100).toLong()
        } catch (e: Exception) {
            0L
        }
        this.seekTo(progressDuration)
    }

    /**
     * Stored so a later initPlayer can apply it; on an existing player the change takes effect at
     * once.
     */
    override var isLoopMode: Boolean
        get() = loopMode
        set(value) {
            loopMode = value
            getPlayer()?.repeatMode = if (value) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }

    /** 设置静音模式 */
    override var isMute: Boolean
        get() = muted
        set(value) {
            muted = value
            getPlayer()?.volume = if (value) 0f else 1f
        }

    /**
     * The speed is stored for players built later and applied to the current one.
     */
    override fun setParameters(speed: Float) {
        playbackSpeed = speed
        getPlayer()?.setPlaybackSpeed(speed)
    }

    override fun start(progress: Float) {
        this.seekTo(progress)
        this.start()
    }

    override fun stop() {
        getPlayer()?.stop()
        resumeChecks()
    }

    /**
     * An empty URL is ignored and leaves currentUrl unchanged. The URL also serves as the custom
     * cache key, so cache entries are tied to the exact URL string.
     */
    override fun prepareWithSource(source: IHttpMediaSource) {
        val url = source.provideUrl()
        if (url.isEmpty()) return
        currentUrl = url
        initPlayer()
        val mediaItem = MediaItem.Builder().setCustomCacheKey(url).setUri(url).build()
        getPlayer()?.setMediaItem(mediaItem)
        getPlayer()?.prepare()
    }

    override fun seekTo(progressDuration: Long) {
        getPlayer()?.seekTo(progressDuration)
    }

    override fun start(progressDuration: Long) {
        seekTo(progressDuration)
        start()
    }

    /**
     * Does nothing without a player. Setting playWhenReady makes the listener's READY branch take
     * the start path.
     */
    override fun start() {
        if (getPlayer() == null) return
        getPlayer()!!.playWhenReady = true
        getPlayer()!!.play()
        stopChecks()
    }

    private fun getPlayer(): Player? =
        playerView.player

    override fun getCurrentPosition(): Long =
        getPlayer()?.currentPosition ?: 0L

    /**
     * Percentage of the duration. Anything above 99.8 is rounded to 100 so the last frames count
     * as complete: 59900 of 60000 ms is 99.83, which is reported as 100.
     */
    override val currentProgress: Float
        get() {
            val progress = (getCurrentPosition() * 1.0 / duration).toFloat() * 100
            return if (progress > 99.8f) 100f else progress
        }

    override fun getCurrentUrl(): String = currentUrl

    override val duration: Long
        get() = getPlayer()?.duration ?: 0L

    /**
     * Uses exact equality of position and duration. With no player both sides are null, so the
     * result is true.
     */
    override val isEnd: Boolean
        get() = getPlayer()?.currentPosition == getPlayer()?.duration

    override val isPlaying: Boolean
        get() = getPlayer()?.isPlaying ?: false

    /**
     * Returns the flag set on READY, not the player's current state.
     */
    override val isReady: Boolean
        get() = ready

    //endregion
}
