/*
 * Renders a recipe step row that shows a still picture with a play overlay. When the row is
 * tapped, the step's looping, muted video plays in place through the shared list player control,
 * and the step text may be spoken. convert binds the views and installs a player listener that
 * switches the cover, play button and spinner on each playback event. The listener also stores
 * that state in item.showPlayButton, so a rebound row shows the same state. A tap disables the
 * row's itemView to block repeated taps; a pause, a rebind or a detach enables it again.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.setDrawableTint
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.TrackUtil

class RecipeStepImageCell(private val videoPlayerControl: LCPlayerListControl? = null) :
    BaseItemProvider<RecipeStepImageItem>() {
    /**
     * The multi-provider adapter uses this value to pick this provider for step image rows.
     */
    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_STEP_IMAGE
    }

    override val layoutId: Int get() {
        return R.layout.cell_recipe_step_image
    }

    /**
     * The enabled flag acts as a guard: the first tap disables the row, and later taps return at
     * once until it is enabled again.
     */
    private fun onClickPlay(item: RecipeStepImageItem, helper: BaseViewHolder, position: Int) {
        if (!helper.itemView.isEnabled) return
        helper.itemView.isEnabled = false
        // The counter is recorded with the recipe id and step index before speech or playback
        // starts.
        TrackUtil.persistCounter(item.recipeId, item.index)
        // 播放tts
        if (!RecipeRegistry.mute) {
            // Speech is skipped when the registry's mute flag is set or when no control was passed
            // to the constructor.
            videoPlayerControl?.startTtsJob(item.text)
        }
        // The spinner stays visible until the listener's onStart or onFinish hides it.
        helper.getView<View>(R.id.loading_progress).visibility = View.VISIBLE
        helper.getView<View>(R.id.cover_view).visibility = View.GONE
        // 点击播放视频
        val videoView = helper.getView<ExoWrapperView>(R.id.exo_player_view)
        // Other players are stopped first so only this row's video plays; the position identifies
        // the row to the control.
        videoPlayerControl?.stopAll()
        videoPlayerControl?.start(videoView, position)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // This lets a reused row accept taps again even if its playback never reached onPause.
        holder.itemView.isEnabled = true
        holder.getViewOrNull<ExoWrapperView>(R.id.exo_player_view)?.apply {
            stop()
            release()
        }
    }

    override fun convert(helper: BaseViewHolder, item: RecipeStepImageItem) {
        // The flag is reset because the holder may still be disabled from a tap on an earlier
        // item.
        helper.itemView.isEnabled = true
        val coverView = helper.getView<ImageView>(R.id.cover_view)
        val progressView = helper.getView<ProgressBar>(R.id.loading_progress)
        val playButton = helper.getView<ImageView>(R.id.play_button)
        progressView.indeterminateDrawable.setDrawableTint(Color.LTGRAY)
        progressView.visibility = View.GONE

        val videoView = helper.getView<ExoWrapperView>(R.id.exo_player_view)
        // Each bind replaces the listener, so its callbacks refer to this item and this holder's
        // views.
        videoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {
            override fun onBuffering() {
                playButton.visibility = View.VISIBLE
                videoView.visibility = View.VISIBLE
            }

            override fun onFinish() {
                progressView.visibility = View.GONE
                playButton.visibility = View.VISIBLE
            }

            // Setting the flag to true means a later rebind of this item shows the still and the
            // play button again.
            override fun onPause(pos: Long) {
                item.showPlayButton = true
                playButton.visibility = View.VISIBLE
                coverView.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                helper.itemView.isEnabled = true
            }

            // Setting the flag to false means a rebind while the video plays keeps the cover and
            // the play button hidden.
            override fun onStart() {
                progressView.visibility = View.GONE
                item.showPlayButton = false
                playButton.visibility = View.GONE
                coverView.visibility = View.GONE
            }
        })
        videoView.setLoopMode(true)
        // A null or empty URL leaves the player without a source, clearing one a recycled row held.
        if (!item.video?.videoUrl.isNullOrEmpty()) {
            videoView.cacheVideoUri = item.video?.videoUrl
        } else {
            videoView.cacheVideoUri = null
        }
        // The video itself is always muted, so any sound comes from the speech job.
        videoView.setMute(true)
        if (item.image != null) {
            // The square layout takes the square small picture; any other layout takes the plain
            // small one.
            val path = if (VideoScreenConfig.isSquare()) item.image.squareSmallRes else item.image.smallRes
            ImageLoader.instance.load(path, playButton)
            // The picture and the player keep the proportions of the picture that is loaded.
            val ratio = if (VideoScreenConfig.isSquare()) "1:1" else "${item.image.picOriginalWidth}:${item.image.picOriginalHeight}"
            listOf(playButton, videoView).forEach { (it.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio }
        }
        // Both views follow the stored flag, so an item that last started playing binds with them
        // hidden.
        coverView.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE
        playButton.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeStepImageItem, position: Int) {
        onClickPlay(data, helper, position)
    }
}
