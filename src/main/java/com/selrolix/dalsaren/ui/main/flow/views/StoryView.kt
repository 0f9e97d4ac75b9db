/*
 * Renders one story tile in an Epoxy list: a cover image, a name, a prime badge and, when the
 * model has a video URL, a muted, looping player whose start fades the cover out. The full bind
 * fills every view and sets up the player through bindVideo, while the partial bind reloads only a
 * changed image and calls updatePlayback only when shouldForceRefresh or shouldPlay differ from
 * the previous model. The holder's lazy fade animators share one rule: each fade's end listener
 * hides its view and puts alpha back to 1, so resetCover only has to flip visibility. Both unbind
 * and window detach stop and release the player and restore the cover.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import kotlin.LazyThreadSafetyMode

@EpoxyModelClass(layout = R.layout.view_flow_story)
abstract class StoryView : EpoxyModelWithHolder<StoryView.StoryViewHolder>() {
    /**
     * Not an Epoxy attribute, so it plays no part in diffing; it must be assigned before bind runs
     * or the access there throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener

    /**
     * As an attribute it takes part in Epoxy's diffing, and the partial bind compares its fields
     * against the previous model's.
     */
    @EpoxyAttribute
    lateinit var model: FlowFeed.StoryModel

    class StoryViewHolder : BaseHolder() {
        /**
         * Each of these getters calls findViewById on every access; nothing is cached.
         */
        val imageView: ImageView
            get() = itemView.findViewById(R.id.flow_image)

        val textView: TextView
            get() = itemView.findViewById(R.id.flow_name)

        val vipView: View
            get() = itemView.findViewById(R.id.flow_vip)

        val exoView: ExoWrapperView
            get() = itemView.findViewById(R.id.flow_video)

        val storySizeView: ImageView
            get() = itemView.findViewById(R.id.flow_size)

        /**
         * Built on first use, which also builds both child fades; the 1000 ms duration and
         * interpolator set here apply to both children, so they fade in step.
         */
        val hideCoverAnimatorSet by lazy(LazyThreadSafetyMode.NONE) {
            AnimatorSet().apply {
                play(coverImageViewAnimator).with(coverTextAnimator)
                duration = 1000

                interpolator = AccelerateDecelerateInterpolator()
            }
        }

        val coverTextAnimator: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Runs on a normal end and also after a cancel, leaving the text hidden but at
                    // full alpha.
                    override fun onAnimationEnd(animation: Animator) {
                        textView.visibility = View.INVISIBLE
                        textView.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
            }
        }
        val coverImageViewAnimator: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Same reset as the text fade: the cover ends hidden at alpha 1, ready for
                    // resetCover to show it again.
                    override fun onAnimationEnd(animation: Animator) {
                        imageView.visibility = View.INVISIBLE
                        imageView.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
            }
        }

        /**
         * Full teardown used by unbind: the click listener is dropped and the fade cancelled
         * before the player is stopped and released.
         */
        fun release() {
            itemView.setOnClickListener(null)
            hideCoverAnimatorSet.cancel()

            exoView.stop()
            exoView.release()
            resetCover()
        }

        /**
         * Only starts the player; the cover fade follows from the onStart callback registered in
         * bindVideo.
         */
        fun playVideo(url: String) {
            exoView.fire(url)
        }

        fun resetCover() {
            // A running fade that is cancelled still reaches its end listeners, which hide the
            // views, so the cancel comes before visibility is restored.
            hideCoverAnimatorSet.cancel()
            textView.visibility = View.VISIBLE
            textView.alpha = 1f

            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            exoView.visibility = View.GONE
        }

        /**
         * Sets up the player without starting it. Playback begins only when the partial bind sees
         * shouldPlay or shouldForceRefresh change.
         */
        fun bindVideo(model: FlowFeed.StoryModel) {
            exoView.setLoopMode(true)
            exoView.visibility = View.GONE
            exoView.setMute(true)
            exoView.showControl = false
            exoView.cacheVideoUri = model.squareVideoUrl
            // The player stays GONE until buffering begins, and the cover fades only once onStart
            // fires.
            exoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {

                override fun onBuffering() {
                    super.onBuffering()
                    imageView.visibility = View.VISIBLE
                    exoView.visibility = View.VISIBLE
                }

                // Shows the cover again at full alpha, since the fade's end listener already reset
                // alpha to 1.
                override fun onFinish() {
                    imageView.visibility = View.VISIBLE
                }

                override fun onStart() {
                    playHideCover()
                }

                override fun onFirstStart() {
                }

                override fun onFirstFinish() {

                }

                override fun onPause(time: Long) {

                }

                override fun onStartInSecond() {

                }
            })
            // Makes sure a recycled holder starts with the cover showing and the player hidden.
            resetCover()
        }

        /**
         * 淡出封面，显示视频
         */
        fun playHideCover() {

            // Cancelling first makes every call restart both fades from alpha 1, even if a fade is
            // already running.
            hideCoverAnimatorSet.cancel()
            hideCoverAnimatorSet.start()

        }

        /**
         * Same as release but keeps the click listener, because a detached view may be attached
         * again without a new bind.
         */
        fun releasePlayer() {
            exoView.stop()
            exoView.release()
            resetCover()
        }


        override fun bindView(itemView: View) {
            super.bindView(itemView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: StoryViewHolder) {
        super.bind(holder)
        holder.itemView.setOnClickListener(onClickListener)
        ImageLoader.instance
            .load(model.squareImageUrl, holder.imageView)
        holder.textView.text = model.name

        holder.vipView.visibility = if (model.isPrime) View.VISIBLE else View.GONE
        // With an empty video URL the player is left in the hidden state that an earlier
        // resetCover put it in.
        if (model.squareVideoUrl.isNotEmpty()) {
            holder.bindVideo(model)
        }

    }

    /**
     * This partial rebind applies text, image, vip badge and playback changes. If the previous
     * model is not a StoryView_, it returns without touching the holder.
     */
    override fun bind(holder: StoryViewHolder, previouslyBound: EpoxyModel<*>) {
        // Neither super nor the click listener is touched here, and bindVideo is not called again,
        // so the player keeps the setup from the last full bind.
        val preModel = previouslyBound as? StoryView_ ?: return
        val preData = preModel.model
        // For example, if only the name changed, the image URL is unchanged and no reload happens.
        if (model.squareImageUrl != preData.squareImageUrl) {
            ImageLoader.instance
                .load(model.squareImageUrl, holder.imageView)
        }
        holder.textView.text = model.name
        holder.vipView.visibility = if (model.isPrime) View.VISIBLE else View.GONE
        // Either flag change triggers the same update. For example, toggling shouldForceRefresh
        // while shouldPlay stays 1 calls playVideo again with the same URL.
        if (model.shouldForceRefresh != preData.shouldForceRefresh) {
            updatePlayback(holder, model)
        } else if (model.shouldPlay != preData.shouldPlay) {
            updatePlayback(holder, model)
        }
    }


    override fun unbind(holder: StoryViewHolder) {
        super.unbind(holder)
        holder.release()
    }

    override fun onViewDetachedFromWindow(holder: StoryViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The player is released whenever the tile leaves the window, even if Epoxy keeps the
        // model bound.
        holder.releasePlayer()
    }

    // shouldPlay: 0 stops playback and shows the cover, 1 starts playback
    private fun updatePlayback(holder: StoryViewHolder, model: FlowFeed.StoryModel) {

        // Any value other than 0 or 1 leaves playback as it is.
        if (model.shouldPlay == 0) {
            // The player is stopped but not released, so a later shouldPlay of 1 can fire it
            // again.
            holder.exoView.stop()
            holder.resetCover()
        }
        if (model.shouldPlay == 1) {
            holder.playVideo(model.squareVideoUrl)
        }
    }

    companion object

}
