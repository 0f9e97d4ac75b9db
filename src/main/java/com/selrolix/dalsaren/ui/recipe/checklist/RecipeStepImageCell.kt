/*
 * Binds a step row that shows a cover image and can play the step's video, muted and looping,
 * inline. Taps on the play icon or the cover go through the shared list control, which stops every
 * player before starting this row's. Player callbacks then switch between the cover and the video
 * view. The play-button state is stored on the item so a rebound row restores it.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.util.tintDrawable
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeStepImageItem
import com.selrolix.dalsaren.util.TrackUtil

/**
 * A null control makes taps only show the spinner and hide the play icon; no playback starts.
 */
class RecipeStepImageCell(private val playerControl: LCPlayerListControl?) : BaseItemProvider<RecipeStepImageItem, BaseViewHolder>() {
    override fun viewType() = 107
    override fun layout() = R.layout.item_recipe_step_image

    override fun convert(helper: BaseViewHolder, item: RecipeStepImageItem, position: Int) {
        val context = helper.itemView.context
        val playView = helper.getView<ImageView>(R.id.imageViewPlay)
        val loadingView = helper.getView<ProgressBar>(R.id.videoProgressBar)
        val cover = helper.getView<ImageView>(R.id.imageView)
        loadingView.indeterminateDrawable.tintDrawable(Color.LTGRAY)
        // Each bind starts with the spinner hidden because a recycled row can still show it from
        // earlier playback.
        loadingView.visibility = View.GONE
        val wrapper = helper.getView<ExoWrapperView>(R.id.exoViewVideo)
        wrapper.setLoopMode(true)
        val video = item.video
        // A missing or empty URL is never handed to the player; it clears the one a recycled row held.
        if (video?.videoUrl != null && video.videoUrl!!.isNotEmpty()) {
            wrapper.setCacheVideoUri(video.videoUrl!!)
        } else {
            wrapper.cacheVideoUri = null
        }
        wrapper.setMute(true)
        // stopAll runs before start so that at most one row in the list plays at a time; position
        // tells the control which row owns the player.
        val startPlay = {
            loadingView.visibility = View.VISIBLE
            playView.visibility = View.GONE
            playerControl?.stopAll()
            playerControl?.start(wrapper, position)
        }
        // The listener is replaced on every bind, so its callbacks always refer to the current
        // item and views.
        wrapper.setOnPlayListener(object : ILCPlayer.OnPlayListener() {
            override fun onStart() {
                loadingView.visibility = View.GONE
                TrackUtil.trackVideoPlay(item.recipeId, item.index)
                // Writing the flag to the item, not only to the views, lets the next bind of this
                // position show the right state.
                item.showPlayButton = false
                playView.visibility = View.GONE
                cover.visibility = View.GONE
                wrapper.visibility = View.VISIBLE
            }

            override fun onFirstStart() {
            }

            override fun onStartInSecond() {
            }

            // On finish only the cover is restored; the play icon stays hidden and the video view
            // stays visible beneath the cover.
            override fun onFinish() {
                cover.visibility = View.VISIBLE
            }

            override fun onPause(pausePosition: Long) {
                item.showPlayButton = true
                playView.visibility = View.VISIBLE
                cover.visibility = View.VISIBLE
                // After a pause, a tap anywhere on the row resumes through the same start path,
                // not only a tap on the icon or the cover.
                helper.itemView.setOnClickListener { startPlay() }
                wrapper.visibility = View.GONE
            }

            override fun onBuffering() {
                cover.visibility = View.VISIBLE
            }
        })
        // Without an image, the cover is cleared so that a recycled row does not show another
        // step's picture.
        val image = item.image
        if (image != null) {
            ImageLoader.instance().load(image.smallRes, cover)
        } else {
            cover.setImageDrawable(null)
        }
        // Play icon and cover share one flag, so both are shown or both hidden on bind; the video
        // view's visibility is left as the callbacks last set it.
        playView.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE
        cover.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE
        playView.setOnClickListener { startPlay() }
        cover.setOnClickListener { startPlay() }
    }
}
