/*
 * Renders one square recipe card in an Epoxy feed, with a cover image, a two-line title, a collect
 * button, a VIP tag and a muted, looping video that fades in over the cover once playback starts.
 * The model passes its recipe and listeners to Holder: a first bind fills every part, while a bind
 * against a previous model compares the two recipes and refreshes only what changed. The recipe's
 * shouldPlay and shouldForceRefresh values drive starting and stopping the video. Unbinding stops
 * and releases the player and puts the card back in its static placeholder state, so a recycled
 * view never keeps playing.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

/**
 * The model is generated from the flow_feed_recipe layout; only recipe is hashed, so Epoxy treats
 * a card as changed only when its recipe differs.
 */
@EpoxyModelClass(layout = R.layout.flow_feed_recipe)
abstract class RecipeView : EpoxyModelWithHolder<RecipeView.Holder>() {
    // RecipeView_ has its own chained setRecipe/setClickListener/setCollectListener: other JVM names here.
    @EpoxyAttribute
    @set:JvmName("assignRecipe")
    lateinit var recipe: FlowFeed.FlowRecipeVideo
    /**
     * DoNotHash keeps new listener instances from counting as a model change, so passing fresh
     * lambdas on every build does not force a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @set:JvmName("assignClickListener")
    lateinit var clickListener: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @set:JvmName("assignCollectListener")
    lateinit var collectListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var ifPlayVideo: (Boolean) -> Unit = {}

    /**
     * Epoxy calls this overload when the same view is rebound to an updated model, which allows
     * the field-by-field diff in Holder.rebind.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        LCLogger.logDebug("RecipeView", "model changes previouslyBoundModel " +
                "--> name: ${recipe.nameAj}${recipe.name} ")
        // If the previous model is not a RecipeView_, the method returns without binding anything,
        // so the holder keeps whatever it showed before.
        val previousModel = previouslyBoundModel as? RecipeView_ ?: return
        holder.rebind(
            previousModel.recipe, recipe, clickListener, collectListener
        )
    }

    /**
     * Full bind for a new or recycled view with no usable previous model. Playback is not started
     * here; it begins only when updatePlayback is reached from rebind.
     */
    override fun bind(holder: Holder) {
        holder.bind(
            recipe, clickListener, collectListener
        )
    }

    /**
     * Releasing the player on unbind keeps a recycled holder from holding a decoder or playing
     * audio while it is off screen.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.stopPlayer()
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: Holder
    ) {
    }

    companion object

    /**
     * Holds the card's views together with the lazily built fade animation that hides the cover,
     * title and shadow once the video is playing.
     */
    class Holder : BaseHolder() {
        val imageView by bindViewById<ImageView>(R.id.iv_square)
        val exoView by bindViewById<ExoWrapperView>(R.id.exo_view)
        val shadowView by bindViewById<View>(R.id.view_shadow)
        val textView by bindViewById<TextView>(R.id.tv_name)
        val progressBar by bindViewById<ProgressBar>(R.id.progress_bar)
        val collectView by bindViewById<ImageView>(R.id.iv_collect)
        val cornerLayout by bindViewById<LCCornerLayout>(R.id.corner_layout)
        val vipView by bindViewById<View>(R.id.vip_tag)

        /**
         * Built on first use from the three animators below and reused for every later play;
         * LazyThreadSafetyMode.NONE means it must only be touched from the UI thread. All three
         * fades run together for 500 ms.
         */
        private val animatorSet by lazy(LazyThreadSafetyMode.NONE) {
            AnimatorSet().apply {
                play(shadowAnimator).with(imageAnimator).with(textAnimator)
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
            }
        }
        /**
         * Fades the title from 1 to 0, then hides it and resets alpha to 1 so that the next
         * showPlaceholder or fade starts from a fully opaque title.
         */
        private val textAnimator: ObjectAnimator by lazy(LazyThreadSafetyMode.NONE) {
            ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            textView.visibility = View.INVISIBLE
                            textView.alpha = 1.0f
                        }
                    })
                }
        }
        /**
         * The shadow starts at 0.1 alpha, matching showPlaceholder, and is restored to 0.1 after
         * hiding so the dimmed look returns on the next reset.
         */
        private val shadowAnimator by lazy(LazyThreadSafetyMode.NONE) {
            ObjectAnimator.ofFloat(shadowView, "alpha", 0.1f, 0f)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            shadowView.visibility = View.INVISIBLE
                            shadowView.alpha = 0.1f
                        }
                    })
                }
        }
        /**
         * Fades the cover image out to reveal the video underneath; restoring alpha lets
         * onBuffering and onFinish show the image again at full opacity.
         */
        private val imageAnimator by lazy(LazyThreadSafetyMode.NONE) {
            ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            imageView.visibility = View.INVISIBLE
                            imageView.alpha = 1.0f
                        }
                    })
                }
        }

        /**
         * Used by releaseHolder to detach both click listeners, stop any running fade and tear
         * down the player.
         */
        fun clearBindings() {
            this.itemView.setOnClickListener(null)
            this.collectView.setOnClickListener(null)
            this.animatorSet.cancel()
            stopPlayer()
        }

        /**
         * The fade is cancelled first so that any end callbacks it triggers, which hide the views,
         * run before the views are made visible again. The result is a cover image under a black
         * shadow at 0.1 alpha, with the video and spinner gone.
         */
        fun showPlaceholder() {
            this.animatorSet.cancel()
            shadowView.visibility = View.VISIBLE
            shadowView.alpha = 0.1f
            shadowView.setBackgroundColor(Color.BLACK)
            textView.visibility = View.VISIBLE
            textView.alpha = 1f
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            exoView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        /**
         * Unlike updatePlayback, this also releases the player, so it is used when the view is
         * unbound or cleared rather than just paused.
         */
        fun stopPlayer() {
            exoView.stop()
            exoView.release()
            showPlaceholder()
        }

        fun fireEvent(url: String) {
            exoView.fire(url)
        }

        /**
         * The label is built from two spans in dp: nameAj at 18 and name at 34, joined by a
         * newline. With nameAj "Quick" and name "Pasta", the result is a small "Quick" line above
         * a large "Pasta".
         */
        fun showTitle(recipe: FlowFeed.FlowRecipeVideo) {
            progressBar.visibility = View.GONE
            val first = SpannableStringBuilder(recipe.nameAj)
                .apply {
                    val span = AbsoluteSizeSpan(18, true)
                    setSpan(span, 0, recipe.nameAj.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            val second = SpannableStringBuilder(recipe.name)
                .apply {
                    val span = AbsoluteSizeSpan(34, true)
                    setSpan(span, 0, recipe.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            textView.text = first.append("\n").append(second)
            shadowView.visibility = View.VISIBLE
        }

        /**
         * Configures the video view as a muted, looping player with no controls and hides it until
         * buffering starts. The listener below switches the card between the cover and the video
         * as playback events arrive.
         */
        fun initPlayer(recipe: FlowFeed.FlowRecipeVideo) {
            exoView.apply {
                setLoopMode(true)
                visibility = View.GONE
                setMute(true)
                showControl = false
                cacheVideoUri = recipe.squareVideoUrl
            }
            // The square image becomes the cover that stays visible until the fade animation hides
            // it.
            ImageLoader.instance.load(recipe.squareImageUrl, imageView)
            // 预加载菜谱主图
            AppUtils.loadImageToFit(recipe.imageUrl)
            exoView.setOnPlayListener(
                object : ILCPlayer.OnPlayListener {
                    override fun onFirstStart() {
                        TrackUtil.clearEntry(recipe.id)
                    }

                    // Playback has begun, so the fade reveals the video and the spinner is hidden.
                    override fun onStart() {
                        startAnimation()
                        progressBar.visibility = View.GONE
                    }

                    // Buffering shows the spinner, the cover and the video view together, so the
                    // card never looks blank before the first frame.
                    override fun onBuffering() {
                        super.onBuffering()
                        progressBar.visibility = View.VISIBLE
                        imageView.visibility = View.VISIBLE
                        exoView.visibility = View.VISIBLE
                    }

                    override fun onFinish() {
                        imageView.visibility = View.VISIBLE
                    }

                    override fun onFirstFinish() {
                        TrackUtil.removeEntry(recipe.id)
                    }

                    // Stores the duration reported on pause under the recipe id in TrackUtil.
                    override fun onPause(duration: Long) {
                        TrackUtil.storeLongValue(recipe.id, duration)
                    }

                    override fun onLoadingChanged(isLoading: Boolean) {}

                    override fun onStartInSecond() {}
                }
            )
            // Resets the card even when the player is reinitialized during rebind, so a previously
            // faded cover becomes visible again.
            showPlaceholder()
        }

        /**
         * Picks the filled or outlined icon from recipe.collected and attaches the listener each
         * time it is called.
         */
        fun bindCollect(recipe: FlowFeed.FlowRecipeVideo, clickListener: View.OnClickListener) {
            collectView.visibility = View.VISIBLE
            if (recipe.collected) {
                collectView.setImageResource(R.drawable.ic_collected_1)
            } else {
                collectView.setImageResource(R.drawable.ic_collect_nor1)
            }
            collectView.setOnClickListener(clickListener)
        }

        /**
         * Cancelling before start restarts the fade from its initial alpha values if it was
         * already running.
         */
        private fun startAnimation() {
            animatorSet.apply {
                cancel()
                start()
            }
        }

        /**
         * Only 0 and 1 are acted on: 0 stops the player without releasing it and restores the
         * placeholder, while 1 passes squareVideoUrl to exoView.fire. Any other value leaves
         * playback unchanged.
         */
        fun updatePlayback(recipe: FlowFeed.FlowRecipeVideo) {
            if (recipe.shouldPlay == 0) {
                exoView.stop()
                showPlaceholder()
            }
            if (recipe.shouldPlay == 1) {
                fireEvent(recipe.squareVideoUrl)
            }
        }

        // Only refreshes the parts that differ from the previously bound recipe
        @SuppressLint("CheckResult")
        fun rebind(
            prevRecipe: FlowFeed.FlowRecipeVideo,
            recipe: FlowFeed.FlowRecipeVideo,
            clickListener: View.OnClickListener,
            collectListener: View.OnClickListener
        ) {
            // The click listener is reattached on every rebind because listeners are excluded from
            // the model hash and may be new instances.
            this.itemView.setOnClickListener(clickListener)

            if (prevRecipe.name != recipe.name) {
                showTitle(recipe)
            }
            // A change to either video URL reconfigures the player, which also resets the card to
            // its placeholder.
            if (prevRecipe.videoUrl != recipe.videoUrl || prevRecipe.squareVideoUrl != recipe.squareVideoUrl) {
                initPlayer(recipe)
            }
            if (prevRecipe.watchType != recipe.watchType) {
                // A watchType of 2 shows the VIP tag; every other value hides it.
                vipView.visibility = if (recipe.watchType == 2) View.VISIBLE else View.GONE
            }
            if (prevRecipe.collected != recipe.collected) {
                bindCollect(recipe, collectListener)
            }
            // A changed shouldForceRefresh is acted on unless the video is already playing and
            // should keep playing. For example, with isPlaying true and shouldPlay 1 nothing
            // happens, while with shouldPlay 0 the player is stopped and the title is redrawn.
            if (recipe.shouldForceRefresh != prevRecipe.shouldForceRefresh) {
                if (exoView.isPlaying == false || recipe.shouldPlay != 1) {
                    updatePlayback(recipe)
                    showTitle(recipe)
                }
            } else if (recipe.shouldPlay != prevRecipe.shouldPlay) {
                updatePlayback(recipe)
            }
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        fun bind(
            recipe: FlowFeed.FlowRecipeVideo,
            clickListener: View.OnClickListener,
            collectListener: View.OnClickListener
        ) {
            showTitle(recipe)
            bindCollect(recipe, collectListener)
            initPlayer(recipe)
            this.itemView.setOnClickListener(clickListener)
            vipView.visibility = if (recipe.watchType == 2) View.VISIBLE else View.GONE
        }

        /**
         * Runs once when the holder is created, so these view settings persist across every later
         * bind.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, the title uses weight 1000, the heaviest value
                // Typeface.create accepts; older versions fall back to the default bold face.
                textView.typeface = Typeface.create(Typeface.DEFAULT_BOLD, 1000, false)
            } else {
                textView.typeface = Typeface.DEFAULT_BOLD
            }
            progressBar.indeterminateDrawable.setTintColor(Color.LTGRAY)
            cornerLayout.whRatio = 1.0f
        }
    }

    /**
     * Allows the owning list to release a holder outside the normal unbind path.
     */
    fun releaseHolder(holder: Holder) {
        holder.clearBindings()
    }
}
