/*
 * Renders a video card as an Epoxy model whose holder wraps a player view, its control view, a
 * progress bar and a close button. A full bind sets up the close click, the mute state from
 * RecipeRegistry, looping and a player listener. A diffing bind only reacts when the model's
 * shouldPlay flag flips, and then calls updatePlayState. That method combines shouldPlay and
 * shouldRestart to start fresh from videoUrl, resume, pause, or stop and release the player.
 * Unbinding and detaching from the window both release the video.
 */
package com.selrolix.dalsaren.ui.story.album

import android.view.View
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.exoplayer2.Player
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.ktx.ui.clearClick
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.draberia.dalsaren.common.util.setCornerRadius
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.play.listener.IPlayerListener
import com.selrolix.dalsaren.play.ui.ExoStylePlayerControlView
import com.selrolix.dalsaren.ui.infrastructure.av.LCPlayerView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoModel
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.ToastUtil

@EpoxyModelClass(layout = R.layout.view_video_card)
abstract class StoryVideoView : EpoxyModelWithHolder<StoryVideoView.Holder>() {

    /**
     * Must be assigned before the first full bind, because setupPlayerView passes it to the close
     * button and reading an unset lateinit throws.
     */
    lateinit var onClickClose: View.OnClickListener

    @EpoxyAttribute
    lateinit var model: VideoModel

    /**
     * Called when the player reports a fast-forward.
     */
    var fastForwardAction: (() -> Unit)? = null

    /**
     * Controls are hidden first in every case. Example: shouldPlay true with shouldRestart false
     * just resumes via start, while shouldPlay false with shouldRestart true shows the placeholder
     * and then stops and releases the player.
     */
    fun updatePlayState(holder: Holder) {
        holder.videoView.hideControl()
        if (model.shouldPlay) {
            if (model.shouldRestart) {
                // The spinner stays visible until the listener's onStart hides it.
                holder.progressBar.visibility = View.VISIBLE
                startVideoPlayback(holder.videoView)
            } else {
                holder.videoView.start()
            }
        } else {
            holder.videoView.showPlaceHolder()
            if (model.shouldRestart) {
                holder.videoView.stop()
                holder.videoView.release()
            } else {
                holder.videoView.pause()
            }
        }
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // A previous model of another type gives null, so nothing is updated.
        val lastModel = (previouslyBoundModel as? StoryVideoView_)?.model
        // Only a change in shouldPlay triggers updatePlayState, and setupPlayerView is not rerun
        // on this path.
        if (lastModel != null && lastModel.shouldPlay != model.shouldPlay) {
            updatePlayState(holder)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        setupPlayerView(holder)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the close click keeps a reused holder from firing this model's listener.
        holder.videoView.releaseVideo()
        holder.videoView.clear()
        holder.closeView.clearClick()
    }

    fun startVideoPlayback(exoView: LCPlayerView) {
        // An empty url only shows an error toast.
        if (model.videoUrl.isEmpty()) {
            ToastUtil.showToast("播放视频出错了~")
            return
        }
        exoView.play(model.videoUrl)
    }

    fun setupPlayerView(holder: Holder) {
        val view = holder.videoView
        holder.closeView.setOnClickListener(onClickClose)
        view.setMute(RecipeRegistry.isMute)
        view.enableDebugLog(false,"video")
        view.setLoopMode(true)
        holder.progressBar.visibility = View.GONE
        view.initLcViewListener()
        view.setPlayListener(object : IPlayerListener {
            override fun onStart() {
                holder.progressBar.visibility = View.GONE
            }

            override fun onPrepare() {
                super.onPrepare()
            }

            // The holder's control view is attached only once the player is handed over.
            override fun setPlayer(player: Player) {
                view.setPlayControl(holder.videoControl)
            }

            override fun onProgressChanged(
                current: Long,
                duration: Long
            ) {
                super.onProgressChanged(current, duration)
            }

            override fun onSeekTo(position: Long) {
                super.onSeekTo(position)
            }

            // The flag is ignored, and every fast-forward calls fastForwardAction if one is set.
            override fun onFastForward(isFastWard: Boolean) {
                fastForwardAction?.invoke()
            }

            override fun onFastRewind(isFastRewind: Boolean) {
                super.onFastRewind(isFastRewind)
            }

            override fun onEnd() {
                super.onEnd()
            }

            override fun onError() {
                super.onError()
            }

            override fun onPlayStateChanged(isPlaying: Boolean) {
                super.onPlayStateChanged(isPlaying)
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
            }

            override fun onStop() {
                super.onStop()
            }

        })
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        // Only releases the video; unlike unbind, the view and the close click are kept.
        holder.videoView.releaseVideo()
    }

    class Holder : BaseHolder() {

        val videoView: LCPlayerView by bind(R.id.viewCardVideo)

        val videoControl: ExoStylePlayerControlView by bind(R.id.video_control_view)

        val progressBar: ProgressBar by bind(R.id.progress_view)

        val closeView: View by bind(R.id.iv_close)

        override fun bindView(itemView: View) {
            super.bindView(itemView)

            // The top margin is the status bar height plus 20 dp, so the close button sits below
            // the status bar; the right margin is 10 dp.
            closeView.setMargins(0, VideoScreenConfig.statusBarHeight()+DimensionUtil.dp(20), DimensionUtil.dp(10), 0)
            videoView.getPlayerView_2().resizeMode = 0
            videoView.setCornerRadius(DimensionUtil.dpFloat(12))
        }
    }

}
