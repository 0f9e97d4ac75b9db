/*
 * Wraps one video item's binding and exposes its player, cover, icons, texts, tag strip and seek
 * controls as fields, so callers reach views without further lookups. showPlayIcon and resetState
 * each show the thumbnail with a different image and hide the play, pause, description and share
 * views. Both then reschedule one shared Runnable on the main handler that hides the thumbnail
 * after 1000 ms.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.ui.toViewGone
import com.draberia.dalsaren.common.ktx.ui.toViewVisibility
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.databinding.FragmentVideoItemPlayBinding
import com.selrolix.dalsaren.databinding.ItemVideoToContainerBinding
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.view.HorizontalScrollTagView

class VideoHolder(binding: FragmentVideoItemPlayBinding) {

    /**
     * The container views are bound from the same root, so that root must hold the container
     * layout's views or bind fails.
     */
    private val containerBinding = ItemVideoToContainerBinding.bind(binding.root)
    val exoWrapperView: ExoWrapperView = containerBinding.playerView
    val coverImage: LCPrettyImageView = containerBinding.avatar

    val progressBar: ProgressBar = binding.progressBar
    val playIcon: ImageView = containerBinding.playIcon
    val pauseIcon: ImageView = containerBinding.pauseIcon
    val closeIcon: ImageView = containerBinding.moreIcon
    val titleText: LCTextView = containerBinding.titleText
    val shareIcon: ImageView = containerBinding.shareIcon
    val descriptionText: LCTextView = containerBinding.descText
    /**
     * These properties are non-null, so construction fails here if the root lacks any of these
     * ids.
     */
    val thumbnail: ImageView = binding.root.findViewById(R.id.fast_or_back_state_icon)
    val tagView: HorizontalScrollTagView = binding.tagScrollView
    val fastBackView: View = binding.root.findViewById(R.id.backForward_button)
    val fastBackText: TextView = binding.root.findViewById(R.id.backForward_text)
    val fastForwardView: View = binding.root.findViewById(R.id.fastForward_button)
    val fastForwardText: TextView = binding.root.findViewById(R.id.fastForward_text)
    /**
     * These stay null until the use case inflates the stub that holds them.
     */
    var textView: TextView? = null
    var linearLayout: LinearLayout? = null
    var imageView: ImageView? = null
    var frameLayout: FrameLayout? = null
    /**
     * Starts as the same view as tagContainer; only controlsLayout can be reassigned later.
     */
    var controlsLayout: LinearLayoutCompat = binding.contentLayout
    val tagContainer: ViewGroup = binding.contentLayout

    /**
     * One stored instance is needed so removeCallbacks can find and cancel the previously posted
     * hide.
     */
    private val hideRunnable: Runnable = Runnable { hideCover(this@VideoHolder) }

    /**
     * 显示播放图标，并延时 1 秒后隐藏。
     */
    fun showPlayIcon() {
        toViewVisibility(thumbnail)
        toViewGone(playIcon, pauseIcon, descriptionText, shareIcon, shareIcon)
        thumbnail.setImageResource(2131231195)

        // Cancelling first keeps a single pending hide: calls at 0 ms and 600 ms hide the
        // thumbnail at 1600 ms, not 1000 ms.
        BaseApplication.mainHandler().removeCallbacks(hideRunnable)
        BaseApplication.mainHandler().postDelayed(hideRunnable, 1000)
    }

    /**
     * 显示暂停状态图标并隐藏其余控件，1 秒后隐藏该图标。
     */
    fun resetState() {
        // Same steps as showPlayIcon, written as direct visibility sets, and it shares the same
        // hide timer.
        thumbnail.visibility = View.VISIBLE
        thumbnail.setImageResource(2131231165)
        playIcon.visibility = View.GONE
        pauseIcon.visibility = View.GONE
        descriptionText.visibility = View.GONE
        shareIcon.visibility = View.GONE
        shareIcon.visibility = View.GONE

        BaseApplication.mainHandler().removeCallbacks(hideRunnable)
        BaseApplication.mainHandler().postDelayed(hideRunnable, 1000L)
    }

    companion object {
        /**
         * 延时隐藏播放或暂停图标。
         */
        @JvmStatic
        fun hideCover(holder: VideoHolder) {
            // Only the thumbnail is hidden; views made gone earlier stay gone.
            holder.apply {
                thumbnail.visibility = View.GONE
            }
        }

    }
}
