/*
 * Binds a recipe step row that shows a cover image and, when tapped, plays the step's video inline
 * in a muted loop. convert resets the row and attaches a RecipePlayerListener, which swaps cover
 * and player as playback starts, pauses or stops; it then shows or hides the cover from
 * item.showCover. A tap runs through onClick to onClickPlay, which disables the row, starts video
 * caching, and prepares and starts the player, registering it with videoPlayerControl. Detaching
 * stops and releases the player and restores the cover.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.play.ui.ExoWrapperView
import io.reactivex.internal.operators.observable.ObservableCreate
import unnamed.DrawableUtils
import unnamed.ImageStyleHelper
import unnamed.PlayerConfig
import unnamed.RecipeStepImageItem
import unnamed.VideoCacheManager
import unnamed.VideoCacheOnSubscribe
import unnamed.VideoPlayerControl

class RecipeStepImageCell(
    private val videoPlayerControl: VideoPlayerControl? = null

) : BaseItemProvider<RecipeStepImageItem>() {

    override val layoutId = R.layout.view_recipe_step_image_item_cell
    override val itemViewType: Int = 107

    private fun onClickPlay(
        item: RecipeStepImageItem,
        holder: BaseViewHolder,
        position: Int
    ) {
        // Rows without a video URL ignore taps.
        item.video?.videoUrl?.let { videoUrl ->
            if (!holder.itemView.isEnabled) return
            holder.itemView.isEnabled = false

            ObservableCreate(VideoCacheOnSubscribe(VideoCacheManager.instance, item.videoUrl, item.watchType)).h()

            // With the external player enabled, onPlay is not called, but the inline player below
            // is still started.
            if (!PlayerConfig.externalPlayer.isEnabled()) {
                videoPlayerControl?.onPlay?.invoke(item.position)
            }

            holder.getView<ProgressBar>(R.id.se).setVisibility(View.VISIBLE)
            holder.getView<View>(R.id.sc).setVisibility(View.GONE)

            val playerView = holder.getView<ExoWrapperView>(R.id.sb)
            holder.getView<ImageView>(R.id.qw).setVisibility(View.GONE)
            // When videoPlayerControl is null, nothing is prepared, and the row stays disabled
            // with the spinner showing until it is rebound or reattached.
            videoPlayerControl?.reset()
            videoPlayerControl?.apply {
                playerView.prepare(videoUrl)
                playerView.start()
                playerViewsList.put(position, playerView)
                lastPlayList.put(position, true)
            }
        }
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Each time the row comes back on screen, it becomes tappable again with the cover and
        // play button visible, whatever item.showCover says.
        holder.itemView.isEnabled = true
        holder.getView<View>(R.id.qw).setVisibility(View.VISIBLE)
        holder.getView<View>(R.id.sc).setVisibility(View.VISIBLE)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.isEnabled = true

        val imageView = holder.getView<ImageView>(R.id.qw)
        imageView.setVisibility(View.VISIBLE)

        // The player is stopped and released so that a row scrolled off screen keeps no playback
        // running.
        val playerView = holder.getViewOrNull<ExoWrapperView>(R.id.sb)
        if (playerView != null) {
            playerView.stop()
            playerView.release()
            playerView.setVisibility(View.GONE)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecipeStepImageItem) {
        val itemView = holder.itemView
        // Re-enabled on every bind because a recycled holder may still be disabled from a tap on
        // another item.
        itemView.isEnabled = true

        val video = holder.getView<ImageView>(R.id.sc)
        val progressBar = holder.getView<ProgressBar>(R.id.se)
        val cover = holder.getView<ImageView>(R.id.qw)

        DrawableUtils.applyTint(progressBar.indeterminateDrawable)
        progressBar.setVisibility(View.GONE)

        val playerView = holder.getView<ExoWrapperView>(R.id.sb)
        // A new listener is made on each bind so that it captures this item and these views.
        playerView.setPlayListener(
            RecipePlayerListener(
                cover,
                playerView,
                progressBar,
                item,
                video,
                holder
            )
        )
        playerView.setLoopMode(true)
        playerView.setMute(true)

        item.coverImage?.also {
            val loader = ImageLoader.instance
            val url = when {
                // When the item has no cover, nothing is loaded and the recycled view keeps its
                // old image.
                ImageStyleHelper.useSquareImage() -> it.squareSmallRes
                else -> it.smallRes
            }
            loader.load(url, cover)
        }

        // video holds the play button, which shows together with the cover only while showCover is
        // true.
        video.setVisibility(
            when (item.showCover) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        )

        cover.setVisibility(
            when (item.showCover) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        )
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RecipeStepImageItem,
        position: Int
    ) {
        onClickPlay(data, helper, position)
    }
}
