/*
 * Keeps one recipe step row's cover, play button, progress bar and player view in step with
 * playback events. Start hides the spinner, the play button and the cover. Pause and stop bring
 * back the cover and button, hide the player and re-enable the row. Each of these also records in
 * item.showCover whether the cover should show, and the step cell reads that flag when it rebinds
 * the row.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.play.ui.ExoWrapperView
import unnamed.PlayerListener
import unnamed.RecipeStepImageItem

class RecipePlayerListener(
    private val thumbnail: ImageView,
    private val playerView: ExoWrapperView,
    private val progressBar: ProgressBar,
    private val item: RecipeStepImageItem,
    private val playButton: ImageView,
    private val holder: BaseViewHolder
) : PlayerListener {

    override fun onPrepare() {
    }

    override fun onStart() {
        progressBar.visibility = View.GONE
        item.showCover = false
        playButton.setVisibility(View.GONE)
        thumbnail.setVisibility(View.GONE)
    }

    override fun onReady() {
    }

    override fun onPausedAt(currentPosition: Long) {
        item.showCover = true
        playButton.setVisibility(View.VISIBLE)
        thumbnail.setVisibility(View.VISIBLE)
        playerView.setVisibility(View.GONE)
        // Re-enables the row that the step cell disabled when play was tapped, so a later tap can
        // start playback again.
        holder.itemView.isEnabled = true
    }

    override fun onResume() {
        // Resume shows the cover and the player together and leaves the play button as it was.
        thumbnail.setVisibility(View.VISIBLE)
        playerView.setVisibility(View.VISIBLE)
    }

    override fun onStop() {
        item.showCover = true
        playButton.setVisibility(View.VISIBLE)
        thumbnail.setVisibility(View.VISIBLE)
        playerView.setVisibility(View.GONE)
        holder.itemView.isEnabled = true
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    override fun onSeek() {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onBuffer() {
    }

    override fun onRelease() {
    }
}
