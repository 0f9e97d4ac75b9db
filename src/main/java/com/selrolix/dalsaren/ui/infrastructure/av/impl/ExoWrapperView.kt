/*
 * Wraps an ExoPlayer instance inside a rounded-corner layout and drives it through the ILCPlayer
 * interface, building an HLS or cache-backed progressive media source from a URL. fire or
 * prepareWithSource creates the player once, attaches the Player.Listener and prepares the source,
 * and start and stop toggle playWhenReady. The listener turns playback state changes into
 * OnPlayListener callbacks, applies a pending start percentage when the player becomes ready, and
 * re-prepares from cacheVideoUri on end when looping. While the view is attached, a 200 ms timer
 * reports progress as a percentage. Programmatic seeks clear isUserSeek for 200 ms so seek
 * callbacks can tell them apart.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.ErasingRoundedCornerLayout
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.common.LanfanPlayerView
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCControlVisibilityListener
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VideoUtils
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.mainThreadScheduler
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The init block runs initView before the properties declared below it are initialised, so
 * initView may only use playerView and the fields declared above init.
 */
open class ExoWrapperView @JvmOverloads constructor(context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0) : ErasingRoundedCornerLayout(context, attrSet, defStyleAttr), ILCPlayer {

    /**
     * Only stopped in release; nothing in this class starts it.
     */
    var debugTextViewHelper: DebugTextViewHelper? = null

    /**
     * Hooks run first in backForward and fastForward respectively; release and clearAllListener
     * reset both to no-ops.
     */
    var onPreBack: () -> Unit = {}
    var onPreFast: () -> Unit = {}

    /**
     * True only while a forward or back click from setFastBackForwardView is running its
     * synchronous seek.
     */
    var isForwardBack: Boolean = false

    private var onPlayListener: ILCPlayer.OnPlayListener? = null

    override fun setOnPlayListener(listener: ILCPlayer.OnPlayListener?) {
        onPlayListener = listener
    }

    /**
     * Kept in sync from three places: the listener's onIsPlayingChanged, the READY/ENDED handling,
     * and start/stop setting it directly before the player reports back.
     */
    final override var isPlaying: Boolean = false
        private set

    /**
     * progress is a percentage from 0 to 100, current and duration are in milliseconds.
     */
    var onProgressUpdateListener :(progress:Float,current:Long,duration:Long)->Unit = {_,_,_->}

    /**
     * Called after each seek discontinuity with isUserSeek, which is false for seeks this class
     * issues itself.
     */
    var onSeekProcessListener: ((Boolean) -> Unit)? = null

    var onClickPlayViewInController : (Boolean)->Unit ={}

    /**
     * Applied as volume 0 or 1, both when a player is created and whenever setMute is called.
     */
    private var mute: Boolean = false

    /**
     * Defaults to true, so an ended video re-prepares and plays again unless setLoopMode(false) is
     * called.
     */
    private var loop: Boolean = true

    /**
     * Set when a fast-forward lands at or past the duration and cleared when the player reports
     * STATE_ENDED.
     */
    var isFastWardToFinish = false
        private set

    /**
     * Guards onFinish so it fires once per end; BUFFERING and READY clear it again.
     */
    private var isFinished: Boolean = false
    /**
     * Makes onFirstFinish fire once per player; only release resets it.
     */
    private var isFirstFinish: Boolean = false

    /**
     * Separates the first READY-and-playing (onFirstStart) from later ones (onStartInSecond);
     * reset by release.
     */
    private var isFirstStart: Boolean = false

    /**
     * Set true on the first READY; release does not clear it.
     */
    final override var isReady: Boolean = false
        private set

    /**
     * Defaults to true; programmatic seeks set it false and a posted task restores it 200 ms
     * later.
     */
    private var isUserSeek = true

    /**
     * Percentage written by the progress timer; once it reaches 100 the timer stops updating it
     * until release sets it back to 0.
     */
    var currentProgress = 0F
        private set

    private val progressCompositeDisposable = CompositeDisposable()

    /**
     * Percentage passed to start(progress); consumed and zeroed on the next STATE_READY.
     */
    private var startProgress = 0F

    /**
     * The setter pushes the timeout to both the custom controller and the player view; the initial
     * 3000 does not run the setter.
     */
    var autoDismissTime: Int = 3000
        set(value) {
            field = value
            playerView.lcontroller.setShowTimeoutMs(field)
            playerView.setControllerShowTimeoutMs(field)
        }

    /**
     * Read from the showControl XML attribute, default true, only when attributes are supplied;
     * otherwise it stays false without running the setter.
     */
    var showControl: Boolean = false
        set(value) {
            field = value
            playerView.setUseController(value)
        }

    /**
     * Must stay after the fields it touches and before any field whose initializer needs
     * playerView.
     */
    init {
        initView(context, attrSet)
    }

    var player: SimpleExoPlayer? = null

    /**
     * Read during construction, so an override must be a getter that does not depend on subclass
     * fields; the layout must contain R.id.playerView.
     */
    open val layoutId: Int get() = R.layout.fragment_lc_exo_wrapper

    override val currentPosition: Long get() {
        return player?.currentPosition?:0
    }

    /**
     * Resolved by reflection and only for progressive sources; HLS sources give null.
     */
    override val currentUri: Uri? get() {
        return reflectGetMediaSourceUri(player)
    }

    /**
     * Source URL reused by the loop restart in STATE_ENDED and as fire's default argument.
     */
    override var cacheVideoUri: String? = null
    lateinit var playerView: LanfanPlayerView

    private var extController: View? = null

    private var extMute: View? = null
    private var extUnmute: View? = null
    private var playButton: View? = null
    private var pauseButton: View? = null

    /**
     * Created on first use for non-HLS URLs; reads go through VideoUtils.cache and fall back to
     * HTTP with a fixed user agent.
     */
    private val mediaFactory: ProgressiveMediaSource.Factory by lazy(LazyThreadSafetyMode.NONE) {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(VideoUtils.cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent("dalsaren_video_exo"))
        ProgressiveMediaSource.Factory(dataSourceFactory)
    }

    /**
     * Every callback is empty except onPlayerError, which logs the error and its code.
     */
    private val analyticsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onAudioAttributesChanged(
            eventTime: AnalyticsListener.EventTime,
            audioAttributes: AudioAttributes
        ) {
        }

        override fun onAudioSessionIdChanged(
            eventTime: AnalyticsListener.EventTime,
            audioSessionId: Int
        ) {
        }

        override fun onAudioUnderrun(
            eventTime: AnalyticsListener.EventTime,
            bufferSize: Int,
            bufferSizeMs: Long,
            elapsedSinceLastFeedMs: Long
        ) {
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
        }

        override fun onVideoDisabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }

        override fun onVideoEnabled(
            eventTime: AnalyticsListener.EventTime,
            decoderCounters: DecoderCounters
        ) {
        }

        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format
        ) {
        }

        override fun onDownstreamFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDrmSessionManagerError(
            eventTime: AnalyticsListener.EventTime,
            error: Exception
        ) {
        }

        override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
        }

        override fun onIsPlayingChanged(
            eventTime: AnalyticsListener.EventTime,
            isPlaying: Boolean
        ) {
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
        }

        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onIsLoadingChanged(
            eventTime: AnalyticsListener.EventTime,
            isLoading: Boolean
        ) {
        }

        override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        }

        override fun onPlaybackParametersChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackParameters: PlaybackParameters
        ) {
        }

        override fun onPlaybackSuppressionReasonChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackSuppressionReason: Int
        ) {
        }

        override fun onPlayerError(
            eventTime: AnalyticsListener.EventTime,
            error: PlaybackException
        ) {
            LCLogger.log(TAG, "onPlayerError--  error = $error ,type = ${error.errorCode}")
        }

        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
        }

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            reason: Int
        ) {
        }

        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime,
            output: Any,
            renderTimeMs: Long
        ) {
        }

        override fun onRepeatModeChanged(
            eventTime: AnalyticsListener.EventTime,
            repeatMode: Int
        ) {
        }

        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        }

        override fun onShuffleModeChanged(
            eventTime: AnalyticsListener.EventTime,
            shuffleModeEnabled: Boolean
        ) {
        }

        override fun onSurfaceSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int
        ) {
        }

        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        }

        override fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            tracks: Tracks
        ) {
        }

        override fun onUpstreamDiscarded(
            eventTime: AnalyticsListener.EventTime,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        }
    }

    /**
     * Main state machine: maps ExoPlayer callbacks onto this view's flags and the OnPlayListener
     * callbacks.
     */
    private val listener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            this@ExoWrapperView.isPlaying = isPlaying
        }


        // Forwarded so the UI can show or hide a loading indicator.
        override fun onIsLoadingChanged(isLoading: Boolean) {
            logger.logDebug("Listener--  isLoading" + ":" + isLoading)
            onPlayListener?.onLoadingChanged(isLoading)
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            logger.logDebug("onPlaybackParametersChanged-- ${playbackParameters}")
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            logger.logDebug("Listener--  playWhenReady" + ":" + playWhenReady + ", playbackState:" + playbackState)

            when (playbackState) {
                // Clears isFinished so the next end is reported again, and calls VideoUtils to
                // cancel caches and downloads before notifying onBuffering.
                Player.STATE_BUFFERING -> {
                    isFinished = false
                    //在这里通知ui显示loading
                    VideoUtils.cancelAllCaches()
                    VideoUtils.removeAllDownloads()
                    onPlayListener?.onBuffering()
                }
                Player.STATE_READY -> {
                    isFinished = false

                    // Applies a pending start percentage once the duration is known, e.g.
                    // startProgress 25 with duration 80000 ms seeks to 20000 ms; isUserSeek is
                    // cleared so that seek reports false.
                    if (startProgress>0){
                        player?.also{
                            isUserSeek = false
                            it.seekTo((it.duration*startProgress/100).toLong())
                            this@ExoWrapperView.postDelayed({
                                isUserSeek = true
                            },200)
                        }

                        // Zeroed so later READY transitions, such as after a pause or seek, do not
                        // seek again.
                        startProgress = 0F
                    }

                    // Reported on every READY, not just the first, with duration and position
                    // defaulting to 0 without a player.
                    onPlayListener?.onReady(player?.duration ?:0,player?.currentPosition ?:0)

                    isReady = true

                    if (playWhenReady) {

                        //播放中
                        isPlaying = true

                        // onStart fires in both branches; only the first READY-and-playing also
                        // gets onFirstStart.
                        if (!isFirstStart) {
                            isFirstStart = true

                            logger.logDebug("onFirstStart")
                            onPlayListener?.onFirstStart()
                            onPlayListener?.onStart()

                        } else {

                            onPlayListener?.onStartInSecond()
                            onPlayListener?.onStart()
                        }
                    } else {

                        //暂停
                        isPlaying = false
                        // READY with playWhenReady false is treated as paused and reports the
                        // current position.
                        onPlayListener?.onPause(player?.currentPosition ?:0)
                    }
                }
                Player.STATE_ENDED -> {

                    isPlaying = false
                    // onFirstFinish is once per player; onFinish below is once per end and is
                    // skipped if fastForward already set isFinished.
                    if (!isFirstFinish) {
                        isFirstFinish = true
                        onPlayListener?.onFirstFinish()
                    }
                    if (!isFinished) {
                        isFinished = true
                        onPlayListener?.onFinish()
                    }

                    isFastWardToFinish = false
                    //结束时触发，根据 setLoopMode 来判断是否循环
                    if (loop) {
                        // Speed and pitch are captured first and restored after the re-prepare;
                        // prepareWithSource reuses the existing player because createPlayer
                        // returns early when one exists.
                        val cur = player?.playbackParameters
                        // If cacheVideoUri is null the URL is empty, prepareWithSource returns
                        // without preparing, and start only sets playWhenReady.
                        prepareWithSource(object : IHttpMediaSource {
                            override fun provideUrl(): String {
                                return cacheVideoUri ?: ""
                            }
                        })
                        start()
                        if (cur != null) player?.playbackParameters = cur

                    }

                }
            }

        }

        override fun onPositionDiscontinuity(reason: Int) {
            logger.logDebug("onPositionDiscontinuity-- reason:$reason")
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // A seek is done once its position discontinuity is reported.
            if (reason != Player.DISCONTINUITY_REASON_SEEK) return
            // Every seek, user or programmatic, resumes playback if the player was paused.
            onSeekProcessListener?.invoke(isUserSeek)
            if (!isPlaying) {
                start()
            }

        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            logger.logDebug("onTimelineChanged reason:$reason, periodCount = ${timeline.periodCount} ")
        }

        override fun onTracksChanged(tracks: Tracks) {
            logger.logDebug("Listener--  onTracksChanged:")
        }
    }

    /**
     * Removing before adding keeps repeated calls from registering the listener twice; the mute
     * state chosen before the player existed is applied here.
     */
    private fun initPlayer(player: SimpleExoPlayer) {
        player.apply {
            removeAnalyticsListener(analyticsListener)
            removeListener(listener)
            addListener(listener)
            playerView.player = this

            setVolume(if (mute) 0F else 1F)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context, attrSet: AttributeSet?) {
        // Inflated without a parent so it can be added with addViewInLayout, which avoids
        // requesting a layout pass during construction.
        val contentView = FrameLayout.inflate(context, layoutId, null)
        contentView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        playerView = contentView.findViewById(R.id.playerView)
        playerView.apply {
            setBackgroundColor(Color.BLACK)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        extController = playerView.findViewById(R.id.ext_controller)

        extMute = playerView.findViewById(R.id.ext_mute)
        extUnmute = playerView.findViewById(R.id.ext_unmute)

        // The styled attributes must be recycled after reading.
        attrSet?.also {
            val tdArray = context.obtainStyledAttributes(it, R.styleable.ExoWrapperView)
            showControl = tdArray.getBoolean(R.styleable.ExoWrapperView_showControl, true)
            tdArray.recycle()
        }
        // The controller only appears when shown explicitly, for example by showPlayerControlView.
        playerView.setControllerAutoShow(false)

        // Sets only the custom controller's timeout; the autoDismissTime setter also updates the
        // player view.
        playerView.lcontroller.also {
            it.setShowTimeoutMs(3000)
        }

        addViewInLayout(contentView, -1, contentView.layoutParams,true)
    }


    private fun internalSetMute(value: Boolean) {
        mute = value
        player?.volume = if (value) 0F else 1F
    }

    /**
     * Does nothing when showControl is false at call time. Each click toggles the controller,
     * reporting the new visibility before hiding or showing it.
     */
    fun setOnControllerVisibleChangedListenerWhenUserClick(onControllerVisibleChanged:(Boolean)->Unit){
        if (!showControl) {
            return
        }

        playerView.clickOnce {
            if (playerView.lcontroller.isVisible == true){
                onControllerVisibleChanged(false)
                hidePlayerControlView()
            }else{
                onControllerVisibleChanged(true)
                showPlayerControlView()
            }
        }
    }

    override fun setControlVisibilityListener(visibilityListener: ILCControlVisibilityListener) {
        playerView.setControllerVisibilityListener { i ->
            visibilityListener.onControlVisibilityChanged(i, this@ExoWrapperView)
        }
    }


    /**
     * Sets visibility directly instead of calling hide or show.
     */
    fun showControllerView(show: Boolean) {
        playerView.lcontroller.visibility =  if (show) View.VISIBLE else View.GONE
    }

    fun hidePlayerControlView() {
        playerView.lcontroller.apply {
            hide()
        }
    }

    fun showPlayerControlView(){
        playerView.lcontroller.apply {
            show()
        }
    }

    /**
     * An empty URL returns before a player is created; otherwise the player is built at most once
     * and prepared with the new source, replacing any previous one.
     */
    override fun prepareWithSource(source: IHttpMediaSource) {
        val urlFix = source.provideUrl()
        if (urlFix.isEmpty()) {
            return
        }
        createPlayer()

        val mediaSource = buildMediaSource(Uri.parse(urlFix))

        player?.prepare(mediaSource)
    }

    /**
     * Stores url as cacheVideoUri, prepares it, starts playback at progress percent, and hides the
     * controller.
     */
    fun fire(url: String = cacheVideoUri?:"",progress:Float = 0F) {
        cacheVideoUri = url
        prepareWithSource(object : IHttpMediaSource {
            override fun provideUrl(): String {
                return url
            }
        })
        this.start(progress)

        playerView.lcontroller.visibility = View.GONE

    }

    /**
     * Same as fire without starting playback, but it also records the URL for loop restarts.
     */
    override fun prepareWithSource(url: String) {
        cacheVideoUri = url
        prepareWithSource(object : IHttpMediaSource {
            override fun provideUrl(): String {
               return url
            }
        })
    }




    /**
     * The type comes from Util.inferContentType, e.g. a ".m3u8" path gives TYPE_HLS, ".mp4" gives
     * TYPE_OTHER and ".mpd" gives TYPE_DASH, which throws.
     */
    private fun buildMediaSource(uri: Uri, overrideExtension: String? = null): MediaSource {

        @C.ContentType val type = Util.inferContentType(uri, overrideExtension)
        return when (type) {
            C.TYPE_HLS -> {
                logger.logDebug("type = TYPE_HLS")
                // HLS is fetched through a plain data source factory, not the cache used by
                // mediaFactory.
                val dataSourceFactory = DefaultDataSourceFactory(context, "dalsaren_video_exo")

                HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            C.TYPE_OTHER -> {
                logger.logDebug("type = TYPE_OTHER")
                mediaFactory.createMediaSource(MediaItem.fromUri(uri))
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }


    /**
     * Idempotent; builds from the application context so the player does not hold this view's
     * context.
     */
    open fun createPlayer() {
        if (player != null) {
            return
        }
        val curPlayer = SimpleExoPlayer.Builder(LCApp.app).build()
        player = curPlayer
        player?.also { initPlayer(it) }
    }


    /**
     * Frees the player and resets per-player flags so the next prepare builds a fresh player whose
     * first start and first finish are reported again; isReady, mute and loop keep their values.
     */
    override fun release() {
        player?.also {
           it.release()
        }

        isFirstStart = false
        isFirstFinish = false
        player = null

        debugTextViewHelper?.stop()

        playButton?.visibility = View.GONE
        pauseButton?.visibility = View.GONE

        // Going back to 0 lets the progress timer report again after it stopped at 100.
        currentProgress = 0F
        onPreBack = {}
        onPreFast = {}
    }


    override fun setMute(value: Boolean) {
        internalSetMute(value)
    }

    override fun setLoopMode(loop: Boolean) {
        this.loop = loop
    }

    /**
     * Clears isPlaying at once rather than waiting for the listener.
     */
    override fun stop() {
        player?.playWhenReady = false
        isPlaying = false
    }

    /**
     * progress is a percentage, applied by the READY handler once the duration is known.
     */
    fun start(progress:Float){
        startProgress = progress

        start()
    }

    /**
     * Swaps the play button for the pause button only if the play button is currently visible.
     */
    override fun start() {
        player?.playWhenReady = true
        isPlaying = true

        playButton?.also {
            // show stop
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
                pauseButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When false, the view intercepts all touches so children get none, and onTouchEvent returns
     * false so the touches are not consumed here either.
     */
    var isUserInputEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?):Boolean {
        return if (!isUserInputEnabled){
            true
        }else {
            super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return isUserInputEnabled && super.onTouchEvent(event)
    }

    /**
     * Each click swaps which button is visible before changing playback, then reports true for
     * play and false for pause.
     */
    fun setPlayView(playButton: View, pauseButton: View) {
        this.playButton = playButton
        this.pauseButton = pauseButton


        playButton.clickOnce {
            playButton.visibility = View.GONE
            pauseButton.visibility = View.VISIBLE
            start()
            onClickPlayViewInController(true)
        }

        pauseButton.clickOnce {

            playButton.visibility = View.VISIBLE
            pauseButton.visibility = View.GONE
            stop()
            onClickPlayViewInController(false)
        }

    }

    /**
     * The buttons are updated before the player check, so they change even without a player.
     * Example: position 5000 ms and backPosition 10000 ms give -5000, clamped to 0. Playback
     * always starts afterwards.
     */
    fun backForward(backPosition: Long,isSingleTap:Boolean) {
        onPreBack()

        if (isSingleTap){
            //转为暂停键
            if (!isPlaying){
                hidePlayerControlView()
            }else {
                playButton?.visibility = View.GONE
                pauseButton?.visibility = View.VISIBLE
            }
        } else {
            //转为暂停键
            playButton?.visibility = View.GONE
            pauseButton?.visibility = View.VISIBLE
        }

        val p = player ?: return
        var position = p.currentPosition
        position -= backPosition
        if (position < 0) position = 0
        isUserSeek = false
        p.seekTo(position)
        this@ExoWrapperView.postDelayed({
            isUserSeek = true
        },200)
        this.start()
    }


    fun fastForward(fastPosition: Long, isSingleTap:Boolean) {
        onPreFast()

        // Returns before touching any buttons when there is no player.
        val p = player ?: return

        if (isSingleTap){
            //转为暂停键
            if (!isPlaying){
                hidePlayerControlView()
            }else {
                playButton?.visibility = View.GONE
                pauseButton?.visibility = View.VISIBLE
            }
        } else {
            //转为暂停键
            playButton?.visibility = View.GONE
            pauseButton?.visibility = View.VISIBLE
        }

        // Example: position 55000, fastPosition 10000 and duration 60000 give 65000, so
        // isFastWardToFinish becomes true and the seek is clamped to 60000.
        var position = p.currentPosition

        position += fastPosition
        isFastWardToFinish = position >= p.duration

        if (position >= p.duration) position = p.duration

        isUserSeek = false
        p.seekTo(position)
        this@ExoWrapperView.postDelayed({
            isUserSeek = true
        },200)

        this.start()

        // onFinish is reported here straight away, and isFinished stays unset until STATE_ENDED
        // runs.
        if (isFastWardToFinish && !isFinished){
            onPlayListener?.onFinish()
        }
    }



    /**
     * Progress polling runs only while the view is attached; detaching disposes it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startObserveProgress()
    }

    override fun onDetachedFromWindow() {
        progressCompositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Clears any earlier subscription so attaching twice does not double the ticks. Each tick
     * fires every 200 ms, starting with no delay. Without a player, duration falls back to 1 to
     * avoid dividing by zero. Example: 30000 of 60000 ms gives 50; values from 99.9 snap to 100.
     */
    private fun startObserveProgress() {
        progressCompositeDisposable.clear()

        progressCompositeDisposable.add(Flowable.interval(0,200,TimeUnit.MILLISECONDS)
        .subscribeOn(asyncTaskScheduler).observeOn(mainThreadScheduler).subscribe {
            val currentPosition = player?.currentPosition ?:0
            val duration = player?.duration ?:1
            if (currentProgress != 100F){
                currentProgress = (currentPosition*100F)/duration
                if (currentProgress >=99.9F){
                    currentProgress = 100F
                }
                onProgressUpdateListener(currentProgress,currentPosition,duration)
            }
        })

    }

    /**
     * True only when the position equals the duration exactly; false without a player.
     */
    fun isEnd(): Boolean {
        val p = player ?: return false
        return currentPosition == p.duration
    }

    /**
     * Resets callbacks to no-ops or null and detaches the double-click and long-press handlers.
     */
    fun clearAllListener() {
        onSeekProcessListener = null
        onClickPlayViewInController = {}

        onPlayListener = null
        onProgressUpdateListener = {_,_,_->}

        playerView.setOnDoubleClickListener(null)
        playerView.setOnLongPressClickListener(null)

        onPreBack = {}
        onPreFast = {}
    }

    /**
     * Forward clicks are ignored once at the end; each click seeks by duration and records a
     * control event.
     */
    fun setFastBackForwardView(fast: View, back: View, duration: Long,tag:String) {
        fast.clickOnce {
            if (isEnd())return@clickOnce
            isForwardBack = true

            fastForward(duration,true)

            isForwardBack = false
            TrackUtil.trackVideoPageControl("forward")
        }

        back.clickOnce {
            isForwardBack = true
            backForward(duration,true)

            isForwardBack = false
            TrackUtil.trackVideoPageControl("backward")

        }
    }

    companion object{
        private const val EXO_CACHE = true

        private const val TAG = "ExoWrappperView"

        private val logger = LCLogger(tag = "ExoWrapperView")

        /**
         * Reads the private "mediaSource" field of the player and then the "uri" field of a
         * ProgressiveMediaSource. It returns null for a null player or any other source type, and
         * throws if either field is not declared on the runtime class.
         */
        @Throws(NoSuchFieldException::class, IllegalAccessException::class)
        fun reflectGetMediaSourceUri(player: SimpleExoPlayer?): Uri? {
            player ?: return null
            val field = player.javaClass.getDeclaredField("mediaSource")

            field.isAccessible = true
            val mediaSource = field.get(player) as MediaSource?
            field.isAccessible = false
            if (mediaSource != null && mediaSource is ProgressiveMediaSource) {
                val uriField = mediaSource.javaClass.getDeclaredField("uri")
                uriField.isAccessible = true
                val uri = uriField.get(mediaSource) as Uri
                uriField.isAccessible = false
                return uri
            }
            return null
        }
    }


}
