/*
 * Binds one square recipe banner in an Epoxy list: a cover image with a dimmed shadow and a
 * two-size title, a muted looping video behind it, and a favourite button. The full bind sizes the
 * card, loads the image and prepares the video without starting it. The diff bind compares the old
 * and new recipe and starts or stops playback when shouldPlay changes. Once playback starts, the
 * holder fades the cover out. Detaching, unbinding or stopping puts the cover back.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.danikula.videocache.CacheListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isSecondType
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.screenWidth
import com.selrolix.dalsaren.common.setThrottledClick
import com.selrolix.dalsaren.common.setTopMargin
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.parseColor
import com.selrolix.dalsaren.io.engine.HttpProxyCacheManager
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

abstract class BannerModel : EpoxyModelWithHolder<BannerModel.BannerModelHolder>() {

    @EpoxyAttribute
    lateinit var recipe: RecommendRecipe

    /**
     * Set from outside. Each bind wires the item view's throttled click to it.
     */
    var onItemClick: (() -> Unit)? = null

    /**
     * Shared by both favourite buttons, since only one of them is visible at a time.
     */
    var onCollectClick: (() -> Unit)? = null

    /**
     * Restores the cover and drops the cache listener, so a recycled holder keeps no faded image,
     * text or registration.
     */
    override fun unbind(holder: BannerModelHolder) {
        super.unbind(holder)
        holder.resetCover()
        HttpProxyCacheManager.getProxy2().proxy.unregisterCacheListener(holder.cacheListener)
    }

    /**
     * Stops and releases the player when the row leaves the window. The cover is reset so a
     * reattached row shows the image until playback starts again.
     */
    override fun onViewDetachedFromWindow(holder: BannerModelHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.exoView.stop()
        holder.exoView.release()
        holder.resetCover()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BannerModelHolder) {
        // Exactly one favourite button is visible: collectButton when isSecondType(watchType) is
        // true, collectButtonEnd otherwise.
        holder.collectButtonEnd.setVisibility(if (!isSecondType(recipe.watchType)) View.VISIBLE else View.GONE)
        holder.collectButton.visibility = if (isSecondType(recipe.watchType)) View.VISIBLE else View.GONE
        val context = holder.itemView.context
        setTopMargin(holder.collectButton, dp(10))
        val screenWidth = screenWidth(context)
        // The card is square, with its side set to the screen width minus dp(48). For example, a
        // 1080 px screen where dp(48) gives 144 yields a 936 px side.
        val imageSize = screenWidth - dp(48)

        holder.rootView.getLayoutParams().width = imageSize
        val layoutParams = holder.roundedCornerLayout.getLayoutParams()
        layoutParams.height = imageSize
        layoutParams.width = imageSize

        holder.roundedCornerLayout.setRoundCornerRadius(dpFloat(12))

        holder.shadowView.setBackgroundColor(Color.BLACK)
        // Matches the 0.2 starting alpha that the shadow fade animator and resetCover use.
        holder.shadowView.alpha = 0.2f
        holder.nameTextView.text = recipe.nameAj + recipe.name
        // Only prepares the player and its listeners. Playback starts later, in the diff bind,
        // when shouldPlay becomes 1.
        holder.bindVideo(recipe)
        // Listeners are set on every bind so the lambdas read this model's callbacks, not those of
        // a model bound earlier to the same holder.
        holder.itemView.setThrottledClick {
            onItemClick?.invoke()
        }
        holder.collectButton.setThrottledClick {
            onCollectClick?.invoke()
        }
        holder.collectButtonEnd.setThrottledClick {
            onCollectClick?.invoke()
        }
        holder.updateCollectButton(recipe)
        holder.setTitleText(recipe.nameAj, recipe.name)
        holder.loadImage(recipe.squareImageUrl)
        holder.vipView.visibility = if (isSecondType(recipe.watchType)) View.VISIBLE else View.GONE
        if (DarkModelUtil.isDarkMode()) {
            holder.nameTextView.setTextColor(Color.WHITE)
        } else {
            holder.nameTextView.setTextColor(Color.BLACK)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BannerModelHolder, previouslyBoundModel: EpoxyModel<*>) {
        // Runs only when the previous model is a BannerModel_. Any other previous model leaves the
        // holder as it was. Each view is touched only when the recipe field it shows has changed.
        if (previouslyBoundModel is BannerModel_) {
            val boundModel = previouslyBoundModel.recipe()
            if (boundModel.squareImageUrl != recipe.squareImageUrl) {
                holder.loadImage(recipe.squareImageUrl)
            }
            // Fires only when releaseVideo changes and is now true. After the release, the method
            // returns at once, so no later field is compared in this pass.
            if (boundModel.releaseVideo != recipe.releaseVideo && recipe.releaseVideo) {
                holder.exoView.release()
                return
            }
            if (boundModel.name != recipe.name || boundModel.nameAj != recipe.nameAj) {
                holder.setTitleText(recipe.nameAj, recipe.name)
                holder.nameTextView.text = recipe.nameAj + recipe.name
            }
            if (boundModel.squareVideoUrl != recipe.squareVideoUrl) {
                holder.bindVideo(recipe)
            }

            holder.itemView.setThrottledClick {
                onItemClick?.invoke()
            }

            holder.collectButton.setThrottledClick {
                onCollectClick?.invoke()
            }

            holder.collectButtonEnd.setThrottledClick {
                onCollectClick?.invoke()
            }
            // Only a change is acted on. A value of 0 stops and restores the cover, 1 starts the
            // video, and any other value does nothing. For example, going from 0 to 1 calls
            // playVideo with the current squareVideoUrl.
            if (recipe.shouldPlay != boundModel.shouldPlay) {
                if (recipe.shouldPlay == 0) {
                    holder.stopPlayback()
                }

                if (recipe.shouldPlay == 1) {
                    holder.playVideo(recipe.squareVideoUrl)
                }
            }

            if (boundModel.collected != recipe.collected) {
                holder.updateCollectButton(recipe)
            }

            if (boundModel.checkDarkMode != recipe.checkDarkMode) {
                // In light mode this path uses #171717 rather than the plain black set by the full
                // bind.
                if (DarkModelUtil.isDarkMode()) {
                    holder.nameTextView.setTextColor(Color.WHITE)
                } else {
                    holder.nameTextView.setTextColor(parseColor("#171717"))
                }
            }
        }
    }

    /**
     * Holds the row's views and owns the cover-fade animation and the player listener. The views
     * in bindView are lateinit, so any method that reads them, including the lazy animators, must
     * run after bindView.
     */
    class BannerModelHolder : BaseHolder() {

        lateinit var textView: TextView
        lateinit var rootView: View
        lateinit var exoView: ExoWrapperView
        lateinit var imageView: ImageView
        lateinit var roundedCornerLayout: LCCornerLayout
        lateinit var shadowView: View
        lateinit var nameTextView: TextView
        lateinit var collectButton: ImageView
        lateinit var vipView: TextView
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            textView = itemView.findViewById(R.id.alpha_text)
            rootView = itemView.findViewById(R.id.root_view)
            exoView = itemView.findViewById(R.id.exo_view)
            imageView = itemView.findViewById(R.id.imageView)
            roundedCornerLayout = itemView.findViewById(R.id.rounded_corner_layout)
            shadowView = itemView.findViewById(R.id.shadow_view)
            nameTextView = itemView.findViewById(R.id.name_text)
            collectButton = itemView.findViewById(R.id.collect_button)
            vipView = itemView.findViewById(R.id.vip_view)
        }

        val progressBar: ProgressBar by bind(R.id.progressBar)
        val collectButtonEnd: ImageView by bind(R.id.collect_button_end)

        /**
         * Stops playback without releasing the player, then shows the cover again.
         */
        fun stopPlayback() {
            exoView.stop()
            resetCover()
        }

        /**
         * Created on first use, after bindView has set textView. When the fade ends, the view is
         * hidden and its alpha restored to 1, so a later reset only needs to change visibility.
         */
        private val hideCoverTextAnimator: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        textView.visibility = View.GONE
                        textView.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }
        /**
         * Fades the shadow from its resting 0.2 to 0. On end the shadow is hidden and its alpha
         * returned to 0.2.
         */
        private val hideCoverShadowAnimator: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(shadowView, "alpha", 0.2f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        shadowView.visibility = View.GONE
                        shadowView.alpha = 0.2f
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }
        /**
         * Fades the cover image from 1 to 0. On end the image is hidden and its alpha returned to
         * 1 for the next show.
         */
        private val hideCoverImageAnimator: ObjectAnimator by lazy {
            ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        imageView.visibility = View.GONE
                        imageView.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }

        /**
         * Runs all three fades together over 600 ms with ease-in-out timing. Duration and
         * interpolator set on the set apply to every child animator.
         */
        private val hideCoverAnimatorSet: AnimatorSet by lazy {
            AnimatorSet().apply {
                play(hideCoverShadowAnimator)
                    .with(hideCoverTextAnimator)
                    .with(hideCoverImageAnimator)

                duration = 600
                interpolator = AccelerateDecelerateInterpolator()
            }
        }

        fun resetCover() {
            // Cancel comes first because cancelling a running animator also delivers
            // onAnimationEnd, which hides the views. The visibility lines that follow then
            // override that.
            hideCoverAnimatorSet.cancel()
            shadowView.visibility = View.VISIBLE
            shadowView.alpha = 0.2f
            textView.visibility = View.VISIBLE
            textView.alpha = 1f
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            // The player view is hidden again. onBuffering makes it visible once the video loads.
            exoView.visibility = View.GONE
        }

        private fun startHideCover() {
            // Cancelling before starting restarts the fade from the beginning if it was already
            // running.
            hideCoverAnimatorSet.cancel()
            hideCoverAnimatorSet.start()
        }

        /**
         * Sets the same icon on both buttons, so the visible one is correct whichever it is.
         */
        fun updateCollectButton(recipe: RecommendRecipe) {
            if (recipe.collected) {
                collectButton.setImageResource(R.drawable.fav_icon_secondary)
                collectButtonEnd.setImageResource(R.drawable.fav_icon_secondary)
            } else {
                collectButton.setImageResource(R.drawable.fav_icon_not_secondary)
                collectButtonEnd.setImageResource(R.drawable.fav_icon_not_secondary)
            }
        }

        fun loadImage(url: String) {
            ImageLoader.getInstance().load(
                url,
                imageView
            )
        }

        /**
         * Builds a two-line title. nameAj is sized at 20 dp and name at 32 dp, with a newline
         * between them. The spans cover each part's whole length, so "Hi" and "Tea" become "Hi" at
         * 20 dp, then "Tea" at 32 dp on the next line.
         */
        fun setTitleText(nameAj: String, name: String) {
            val spannedFirst = SpannableStringBuilder(nameAj)
            val textSizeFirst = 20
            spannedFirst.setSpan(
                AbsoluteSizeSpan(textSizeFirst, true),
                0,
                nameAj.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val spannedSecond = SpannableStringBuilder(name)
            val textSizeSecond = 32
            spannedSecond.setSpan(
                AbsoluteSizeSpan(textSizeSecond, true),
                0,
                name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Goes to the cover text that fades out. nameTextView instead gets the two strings
            // joined with no separator.
            textView.text = spannedFirst.append("\n").append(spannedSecond)
        }

        /**
         * Prepares a source that returns the given URL, then starts the player. The cover fades
         * only when the player reports onStart.
         */
        fun playVideo(url: String) {
            exoView.prepareWithSource(object : IHttpMediaSource {
                override fun provideUrl(): String {
                    return url
                }
            })
            exoView.start()
        }

        /**
         * One listener per holder, which only logs cache progress for the URL it is registered
         * for.
         */
        val cacheListener = CacheListener { file, url, percentsAvailable ->
            LCLogger.log(
                "BannerModelHolder",
                String.format(
                    "onCacheAvailable. percents: %d, file: %s, originUrl: %s",
                    percentsAvailable,
                    file,
                    url
                )
            )
        }

        fun bindVideo(recipe: RecommendRecipe) {
            exoView.visibility = View.GONE
            // The listener is removed before it is registered for the new URL, so a rebound holder
            // does not stay registered for its previous video as well.
            HttpProxyCacheManager.getProxy2()
                .proxy.unregisterCacheListener(cacheListener)
            HttpProxyCacheManager.getProxy2()
                .proxy.registerCacheListener(cacheListener, recipe.squareVideoUrl)
            // Looping, muted and without controls, so the video plays silently behind the cover.
            exoView.setLoopMode(true)
            exoView.setMute(true)
            exoView.showControl = false
            exoView.cacheVideoUri = recipe.squareVideoUrl

            progressBar.visibility = View.GONE
            // Replaces any listener from an earlier bind. The callbacks read the recipe passed
            // here, so tracking uses this recipe's id.
            exoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {
                override fun onStart() {
                    progressBar.visibility = View.GONE
                    // The cover fades out only after playback has actually started, so the image
                    // stays until the first frames show.
                    startHideCover()
                }

                override fun onStartInSecond() {
                }

                override fun onBuffering() {
                    // Keeps the cover image fully shown while the player view becomes visible, so
                    // the image covers the gap until onStart fades it.
                    imageView.visibility = View.VISIBLE
                    imageView.alpha = 1f
                    progressBar.visibility = View.GONE
                    exoView.visibility = View.VISIBLE
                }

                override fun onPause(currentPosition: Long) {
                    TrackUtil.trackPause(recipe.id, currentPosition)
                }

                override fun onFirstStart() {
                    TrackUtil.trackFirstStart(recipe.id)
                }

                override fun onFirstFinish() {
                    TrackUtil.trackFirstFinish(recipe.id)
                }

                override fun onFinish() {
                    // Shows the cover image again when playback reports finishing. The text and
                    // shadow are left as they are.
                    imageView.visibility = View.VISIBLE
                }
            })
        }
    }
}
