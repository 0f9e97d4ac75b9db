/*
 * Drives a full-screen player overlay whose title, play/pause, seek buttons, double-tap badge and
 * cover holder are bound from the view_lc_player layout. initListeners wires the buttons and the
 * player's touch gestures, unbindControls tears all of that down, and setPlayControl attaches an
 * external control view that shares the player. setPlayingState is the hub: it changes playback,
 * swaps the icons, records analytics and then hides or re-shows the overlay. Double-tap hints
 * seek, show a "-5s" or "+5s" badge and post hideRunnable to the main handler to clear it a second
 * later.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.Group
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.mainHandler
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.play.ui.ExoStylePlayerControlView
import com.selrolix.dalsaren.play.ui.ExoStylePlayerView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.video.config.ScreenAdapterStrategy
import unnamed.AnalyticsTracker
import unnamed.ImageOptions
import unnamed.PlayerViewContract
import unnamed.VideoScreenConfig
import unnamed.dp
import unnamed.onClick
import unnamed.performSeekFeedback
import unnamed.updateMargins

@SuppressLint("ClickableViewAccessibility")
class LCPlayerView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    // layout resource id
    defStyleRes: Int = R.layout.view_lc_player
) : ExoWrapperView(context, set, defStyleAttr, defStyleRes), PlayerViewContract {
    private var controlView: ExoStylePlayerControlView? = null
    private var visibilityListener: ((Boolean) -> Unit)? = null
    private var screenStrategy: ScreenAdapterStrategy = VideoScreenConfig.strategy
    /**
     * A single stored Runnable so the same instance can be removed by unbindControls; a fresh
     * lambda per post could not be cancelled.
     */
    private val hideRunnable = Runnable { hideDoublePlayStateGroup() }
    private val titleView: TextView by bindView(R.id.tv_title)
    private val fastView: ImageView by bindView(R.id.iv_play_fast)
    private val backView: ImageView by bindView(R.id.iv_back)
    private val doublePlayStateGroupView: Group by bindView(R.id.group_double_state)
    private val playView: View by bindView(R.id.iv_play)
    private val exoPlayView: ExoStylePlayerView by bindView(R.id.exo_slide_play)
    private val pauseView: View by bindView(R.id.iv_pause)
    private val doublePlayStateIv: ImageView by bindView(R.id.iv_double_state)
    private val doublePlayStateTv: TextView by bindView(R.id.tv_double_state)
    private val imageHolderView: ImageView by bindView(R.id.iv_image_holder)

    init {
        setUserInputEnabled(false)
        val x = dp(24)
        // The vertical margin adds 15dp to the status bar height so the title sits below the
        // status bar whatever its height.
        val y = VideoScreenConfig.screenParams.statusBar.height + dp(15)
        val backIconSize = dp(130)
        titleView.updateMargins(x, y, backIconSize, 0)
    }

    override fun fastForward() {
        // Controls are hidden only once the player is prepared; an earlier seek leaves the overlay
        // as it is.
        if (isPrepared()) {
            hideControls()
        }
        super.fastForward()
    }

    override fun rewind() {
        if (isPrepared()) {
            hideControls()
        }
        super.rewind()
    }

    fun unbindControls() {
        // Scrubbing is stopped and the seek listener detached before the reference is nulled,
        // since later calls see a null controlView and skip these steps.
        controlView?.stopScrubbing()
        playerView.clearCallbacks()
        imageHolderView.animate().cancel()
        doublePlayStateGroupView.setVisibility(View.GONE)
        mainHandler().removeCallbacks(hideRunnable)
        playView.setOnClickListener(null)
        pauseView.setOnClickListener(null)
        fastView.setOnClickListener(null)
        backView.setOnClickListener(null)
        controlView?.detachSeekListener()
        controlView = null
        visibilityListener = null
    }

    fun setPlayingState(playing: Boolean) {
        if (playing) {
            play()
            pauseView.visibility = View.VISIBLE
            playView.visibility = View.GONE
            AnalyticsTracker.trackAction("play")
        } else {
            pause()
            pauseView.visibility = View.GONE
            playView.visibility = View.VISIBLE
            AnalyticsTracker.trackAction("pause")
        }
        // Example: pausing a prepared, ready player while the overlay is hidden sets realPause to
        // true, re-shows title, seek and back buttons and the control view, and reports visibility
        // true; playing a prepared player hides the overlay instead.
        val realPause = !playing
        if (isPrepared()) {
            if (!realPause) {
                hideControls()
                AnalyticsTracker.trackPlayState(true)
            } else {
                // A null controlView counts as not visible, so the overlay is re-shown whenever
                // the back button is not already visible; icons follow isPlaying() rather than the
                // requested state.
                if (isReady() && (controlView?.controllerVisible != true || backView.visibility != View.VISIBLE)) {
                    playView.visibility = if (isPlaying()) View.GONE else View.VISIBLE
                    pauseView.visibility = if (isPlaying()) View.VISIBLE else View.GONE
                    titleView.visibility = View.VISIBLE
                    fastView.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    doublePlayStateGroupView.visibility = View.GONE
                    controlView?.let {
                        it.isVisible = true
                        it.timeBar.setScrubberVisible(true)
                    }
                    visibilityListener?.invoke(true)
                }
                AnalyticsTracker.trackPlayState(false)
            }
        }
    }

    fun stopAndRelease() {
        stop()
        release()
    }

    fun setPlayControl(controlView: ExoStylePlayerControlView) {
        this.controlView = controlView
        controlView.setAnimationEnabled(false)
        controlView.setControllerShowTimeOutMs(-1)
        controlView.player = playerView.player
    }

    fun initListeners() {
        pauseView.onClick {
            setPlayingState(false)
        }
        playView.onClick {
            setPlayingState(true)
        }
        fastView.onClick {
            // Unlike the double-tap gesture handlers below, these buttons check isSeekLocked
            // before seeking.
            if (!isSeekLocked()) {
                fastForward()
            }
        }
        backView.onClick {
            if (!isSeekLocked()) {
                rewind()
            }
        }
        playerView.playerTouch.setOnRewind {
            showRewindHint()
        }
        playerView.playerTouch.setOnForward {
            showForwardHint()
        }
        playerView.playerTouch.setOnTogglePlay {
            // Taps before preparation are ignored, so playback is never toggled on an unprepared
            // player.
            if (isPrepared()) {
                setPlayingState(!isPlaying())
            }
        }
    }

    private fun showRewindHint() {
        performSeekFeedback()
        rewind()
        hideControls()
        doublePlayStateIv.setImageResource(R.drawable.videoplayer_double_rewind)
        doublePlayStateTv.text = "-5s"
        doublePlayStateGroupView.visibility = View.VISIBLE
        AnalyticsTracker.trackAction("backward")
        // Each tap posts another delayed run without removing earlier ones, so a second tap 600 ms
        // after the first has its badge hidden about 400 ms after it appears.
        mainHandler().postDelayed(hideRunnable, 1000L)
    }

    private fun showForwardHint() {
        performSeekFeedback()
        fastForward()
        hideControls()
        doublePlayStateIv.setImageResource(R.drawable.videoplayer_double_forward)
        doublePlayStateTv.text = "+5s"
        doublePlayStateGroupView.visibility = View.VISIBLE
        AnalyticsTracker.trackAction("forward")
        mainHandler().postDelayed(hideRunnable, 1000L)
    }

    fun hideControls() {
        // Hiding proceeds when there is no control view, when it is visible, or when the back
        // button is visible; otherwise the overlay is already hidden and returning early avoids
        // firing visibilityListener again.
        val show: Boolean = when {
            controlView == null -> true
            controlView?.controllerVisible == true -> true
            backView.visibility == View.VISIBLE -> true
            else -> false
        }
        if (!show) return
        playView.visibility = View.GONE
        pauseView.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        titleView.visibility = View.INVISIBLE
        fastView.visibility = View.GONE
        backView.visibility = View.GONE
        doublePlayStateGroupView.visibility = View.GONE
        controlView?.stopScrubbing()
        visibilityListener?.invoke(false)
    }

    private fun hideDoublePlayStateGroup() {
        doublePlayStateGroupView.visibility = View.GONE
    }

    fun loadCoverImage(imageUrl: String) {
        showImageHolder()
        // The configured cover size becomes the requested image size, so loaded bitmaps match the
        // holder instead of the source resolution.
        val size = VideoScreenConfig.screenParams.coverSize
        val width = size.width
        val height = size.height
        val options = ImageOptions().size(width, height)
        // skip loading into a destroyed or finishing activity
        val holderContext: Context? = imageHolderView.context
        val unavailable = holderContext == null ||
            (holderContext is Activity && (holderContext.isDestroyed || holderContext.isFinishing))
        val context = if (!unavailable) imageHolderView.context else null
        context?.let {
            com.bumptech.glide.a.e(it).m(imageUrl).b(options).K(imageHolderView)
        }
    }

    fun showImageHolder() {
        imageHolderView.visibility = View.VISIBLE
        // Alpha is reset because hideImageHolder fades the holder to 0 while leaving it VISIBLE.
        imageHolderView.alpha = 1f
    }

    fun hideImageHolder() {
        // The 300 ms fade and revealing the player view happen together; unbindControls cancels a
        // fade still running.
        imageHolderView.animate().alpha(0.0f).setDuration(300L).start()
        exoPlayView.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
