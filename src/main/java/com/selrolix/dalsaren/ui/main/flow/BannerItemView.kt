/*
 * Renders one recipe banner card as an Epoxy model. The card shows a square cover image with a
 * two-size title, and the title fades out once a muted, looping video starts in the same frame.
 * The model holds the recipe and three click handlers as Epoxy attributes. bind(holder) sets up
 * the whole card, while bind(holder, previouslyBoundModel) compares the old recipe field by field
 * and updates only the views whose inputs changed. The holder owns the player and the fade
 * animators: playVideo, stopVideo and resetCover move the card between cover and video, and
 * detaching from the window stops and releases the player and brings the cover back.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.play.listener.IHttpMediaSource
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

abstract class BannerItemView : EpoxyModelWithHolder<BannerItemView.BannerModelHolder>() {

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BannerModelHolder, previouslyBoundModel: EpoxyModel<*>) {
        // The diffing path reads the earlier recipe from the generated BannerItemView_ subclass,
        // so any other kind of previous model leaves the views as they are.
        if (previouslyBoundModel !is BannerItemView_) {
            return
        }
        val previouslyRecipe = previouslyBoundModel.recipe
        // Card side in pixels is the screen width minus 48dp minus both side margins; e.g. a
        // 1080px screen at density 3.0 (48dp = 144px) with a 24px margin gives 1080 - 144 - 48 =
        // 888px.
        val size =
            VideoScreenConfig.screenWidth - DimensionUtil.dpToPxInt(48) - VideoScreenConfig.sideMargin * 2

        // Layout params are rewritten only when the width differs, and the rounded cover takes the
        // same value for height and width so it stays square.
        if (size != holder.rootView.layoutParams.width) {
            holder.rootView.layoutParams.width = size
            holder.roundedCornerLayout.layoutParams.height = size
            holder.roundedCornerLayout.layoutParams.width = size
        }
        // A change in either URL triggers a reload, but only the square URL is loaded into the
        // cover.
        if (previouslyRecipe.imageUrl != recipe.imageUrl || previouslyRecipe.squareImageUrl != recipe.squareImageUrl) {
            holder.loadImage(recipe.squareImageUrl)
        }
        if (previouslyRecipe.releaseVideo != recipe.releaseVideo) {
            // When releaseVideo switches on, the player is released and the method returns, so the
            // later title, listener, play, collect and colour steps are skipped on this pass.
            if (recipe.releaseVideo) {
                holder.exoView.release()
                return
            }
        }
        if (previouslyRecipe.name != recipe.name || previouslyRecipe.nameAj != recipe.nameAj) {
            holder.setTitle(recipe.nameAj, recipe.name)
            // With a label the text reads label・name, e.g. "Quick" and "Pasta" give "Quick・Pasta";
            // without one, nameAj is joined directly to name.
            holder.nameTextView.text = if (recipe.label.isNotEmpty()) {
                recipe.label + "・" + recipe.name
            } else {
                recipe.nameAj + recipe.name
            }
        }
        if (previouslyRecipe.squareVideoUrl != recipe.squareVideoUrl) {
            holder.bindVideo(recipe)
        }
        // Listeners are set again on each diff bind because unbind clears the button and
        // transformationLayout listeners.
        holder.button.setOnClickListener(coverClickListener)
        holder.transformationLayout.setOnClickListener(ctaClickListener)
        holder.collectButton.clickOnce {
            clickCallback?.invoke()
        }

        // shouldPlay works as a play state: 0 stops the player and restores the cover, 1 prepares
        // and starts the square video, and any other value only refreshes the title.
        if (recipe.shouldPlay != previouslyRecipe.shouldPlay) {
            holder.setTitle(recipe.nameAj, recipe.name)
            if (recipe.shouldPlay == 0) {
                holder.stopVideo()
            }
            if (recipe.shouldPlay == 1) {
                holder.playVideo(recipe.squareVideoUrl)
            }
        }

        if (previouslyRecipe.collected != recipe.collected) {
            holder.bindCollect(recipe)
        }

        // checkDarkMode only signals that a change happened; its value is not read, and the
        // current dark-mode setting picks the text colour.
        if (previouslyRecipe.checkDarkMode != recipe.checkDarkMode) {
            if (DarkModelUtil.isDarkMode()) {
                holder.nameTextView.setTextColor(Color.WHITE)
            } else {
                holder.nameTextView.setTextColor("#171717".parseColorSafely())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BannerModelHolder) {
        // INVISIBLE keeps the button's space in the layout, so hiding it does not shift the card
        // contents.
        holder.button.visibility = if (recipe.showButton) {
            VISIBLE
        } else {
            INVISIBLE
        }
        holder.button.setOnClickListener(coverClickListener)
        holder.collectButton.visibility = VISIBLE

        AOSPUtils.expandTouchRect(holder.collectButton, DimensionUtil.dpToPxInt(10))

        val size =
            VideoScreenConfig.screenWidth - DimensionUtil.dpToPxInt(48) - VideoScreenConfig.sideMargin * 2

        holder.rootView.layoutParams.width = size
        holder.roundedCornerLayout.layoutParams.height = size
        holder.roundedCornerLayout.layoutParams.width = size
        holder.roundedCornerLayout.setRoundCornerRadius(DimensionUtil.dpToPxFloat(12))
        // The black shadow at 0.1 alpha matches the value hideCoverShadowAnimator starts from and
        // the value resetCover restores.
        holder.shadowView.setBackgroundColor(Color.BLACK)
        holder.shadowView.alpha = 0.1f
        holder.nameTextView.text = if (recipe.label.isNotEmpty()) {
            recipe.label + "・" + recipe.name
        } else {
            recipe.nameAj + recipe.name
        }

        // bindVideo only configures the player and keeps it hidden; playback starts when the diff
        // bind sees shouldPlay become 1.
        holder.bindVideo(recipe)
        holder.transformationLayout.setOnClickListener(ctaClickListener)

        holder.collectButton.clickOnce {
            clickCallback?.invoke()
        }
        holder.bindCollect(recipe)
        holder.setTitle(recipe.nameAj, recipe.name)
        holder.loadImage(recipe.squareImageUrl)
        AppUtils.loadImageToFit(recipe.imageUrl)

        // The vip tag shows only when LCConstants.isTypeTwo accepts the recipe's watchType;
        // otherwise GONE removes its space.
        holder.vipView.visibility = if (LCConstants.isTypeTwo(recipe.watchType)) {
            VISIBLE
        } else {
            GONE
        }
        if (DarkModelUtil.isDarkMode()) {
            // The button gets a 17dp rounded background whose colour depends on the mode:
            // R.color.black_3_light in dark mode, lightColors.background otherwise.
            holder.button.setRoundedBackground(
                AOSPUtils.getColor(R.color.black_3_light),
                DimensionUtil.dpToPxFloat(17)
            )
            holder.nameTextView.setTextColor(Color.WHITE)
        } else {
            holder.button.setRoundedBackground(
                lightColors.background,
                DimensionUtil.dpToPxFloat(17)
            )
            holder.nameTextView.setTextColor(Color.BLACK)
        }
    }

    /**
     * Brings the cover back and drops click listeners so a recycled holder does not keep the old
     * model's handlers; the player is not stopped here.
     */
    override fun unbind(holder: BannerModelHolder) {
        super.unbind(holder)
        holder.resetCover()
        holder.button.setOnClickListener(null)
        holder.itemView.setOnClickListener(null)
        holder.transformationLayout.setOnClickListener(null)
    }

    /**
     * Stopping and then releasing the player frees it once the card leaves the window; resetCover
     * then hides the player view so a reattached card starts from the image.
     */
    override fun onViewDetachedFromWindow(holder: BannerModelHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.exoView.stop()
        holder.exoView.release()
        holder.resetCover()
    }


    /**
     * Views come from bindView, which must run before other members are used, since most fields
     * are lateinit and the lazy animators capture textView, shadowView and imageView on first
     * access.
     */
    class BannerModelHolder : BaseHolder() {

        lateinit var exoView: ExoWrapperView
        lateinit var imageView: ImageView

        lateinit var collectButton: ImageView

        val button: TextView by bindViewById(R.id.button)

        lateinit var rootView: View
        lateinit var nameTextView: TextView
        lateinit var roundedCornerLayout: LCCornerLayout
        lateinit var vipView: TextView

        val progressBar: ProgressBar by bindViewById(R.id.progressBar)

        /**
         * The view with id nestedScrollView receives the CTA listener in both binds.
         */
        val transformationLayout: View by bindViewById(R.id.nestedScrollView)

        lateinit var shadowView: View

        fun stopVideo() {
            exoView.stop()
            resetCover()
        }

        /**
         * The fade is cancelled before the restores so no further alpha frames overwrite them;
         * Android reports a cancelled animator as ended too, so the GONE set by the end listeners
         * is overridden by the lines below.
         */
        fun resetCover() {
            hideCoverAnimatorSet.cancel()

            shadowView.visibility = VISIBLE
            shadowView.alpha = 0.1f

            textView.visibility = VISIBLE
            textView.alpha = 1f

            imageView.visibility = VISIBLE
            imageView.alpha = 1f

            exoView.visibility = GONE
        }

        /**
         * The URL is wrapped in an anonymous IHttpMediaSource before start; the cover stays up
         * until the player's onStart runs the fade.
         */
        fun playVideo(url: String) {
            exoView.prepareWithSource(object : IHttpMediaSource {
                override fun provideUrl(): String = url
            })
            exoView.start()
        }

        /**
         * Builds a two-line title with nameAj at 18 and name at 34; the true flag makes
         * AbsoluteSizeSpan read these sizes as dp, not pixels.
         */
        fun setTitle(nameAj: String, name: String) {
            shadowView.visibility = VISIBLE
            val nameAjText = SpannableStringBuilder(nameAj)
            nameAjText.setSpan(
                AbsoluteSizeSpan(18, true),
                0,
                nameAj.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val nameText = SpannableStringBuilder(name)
            nameText.setSpan(
                AbsoluteSizeSpan(34, true),
                0,
                name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // append mutates nameAjText in place, so it becomes the whole two-line text.
            textView.setText(
                nameAjText.append("\n").append(nameText)
            )
        }

        lateinit var textView: TextView
        /**
         * Leaves the player hidden, muted, looping and without controls, and installs the listener
         * that drives the cover fade and the position tracking keyed by recipe.id.
         */
        fun bindVideo(recipe: RecommendRecipe) {
            exoView.visibility = GONE
            exoView.setLoopMode(true)
            exoView.setMute(true)
            exoView.showControl = false
            exoView.cacheVideoUri = recipe.squareVideoUrl
            AppUtils.loadImageToFit(recipe.squareImageUrl)
            progressBar.visibility = GONE

            exoView.setOnPlayListener(object : ILCPlayer.OnPlayListener {
                // While buffering, the player view becomes visible but the cover image is forced
                // fully opaque and shown.
                override fun onBuffering() {
                    imageView.visibility = VISIBLE
                    imageView.alpha = 1f
                    progressBar.visibility = GONE
                    exoView.visibility = VISIBLE
                }

                // The first real start fades the cover away; earlier buffering only made the
                // player visible.
                override fun onStart() {
                    progressBar.visibility = GONE
                    playHideCoverAnimation()
                }

                override fun onFirstStart() {
                    TrackUtil.clearEntry(recipe.id)
                }

                override fun onStartInSecond() {
                    
                }

                override fun onFinish() {
                    imageView.visibility = VISIBLE
                }

                override fun onFirstFinish() {
                    TrackUtil.removeEntry(recipe.id)
                }

                // The paused position l is stored under recipe.id.
                override fun onPause(l: Long) {
                    TrackUtil.storeLongValue(recipe.id, l)
                }
            })
        }

        fun loadImage(url: String) {
            ImageLoader.instance.load(url, imageView)
        }

        /**
         * Cancelling before start makes a second onStart restart the fade from its initial values
         * instead of overlapping a running one.
         */
        private fun playHideCoverAnimation() {
            hideCoverAnimatorSet.cancel()
            hideCoverAnimatorSet.start()
        }

        /**
         * The three fades run together for 500 ms with an ease-in-out curve: text and image go
         * from 1 to 0, the shadow from 0.1 to 0.
         */
        val hideCoverAnimatorSet by lazy {
            AnimatorSet().apply {
                play(hideCoverShadowAnimator).with(hideCoverTextAnimator)
                    .with(hideCoverImageAnimator)
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
            }
        }

        /**
         * On end the text is set GONE and its alpha put back to 1, so a later resetCover only has
         * to flip visibility to show it again.
         */
        private val hideCoverTextAnimator: ObjectAnimator by lazy {
            return@lazy ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        textView.visibility = GONE
                        textView.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }

        /**
         * At the end the shadow alpha goes back to 0.1, the same value bind and resetCover use.
         */
        private val hideCoverShadowAnimator: ObjectAnimator by lazy {
            return@lazy ObjectAnimator.ofFloat(shadowView, "alpha", 0.1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        shadowView.visibility = GONE
                        shadowView.alpha = 0.1f

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        }

        /**
         * The image ends GONE with alpha 1, ready to reappear at full opacity once resetCover or
         * onFinish makes it visible.
         */
        private val hideCoverImageAnimator: ObjectAnimator by lazy {
            return@lazy ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        imageView.visibility = GONE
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
         * The pressed icon marks a collected recipe; either branch replaces the drawable, so a
         * recycled holder never keeps the old state.
         */
        fun bindCollect(recipe: RecommendRecipe) {
            if (recipe.collected) {
                collectButton.setImageResource(R.drawable.ic_recipe_collect_press_icon)
            } else {
                collectButton.setImageResource(R.drawable.ic_recipe_collect_icon)
            }
        }

        /**
         * Fills the lateinit views from the inflated card; reading any of them before this throws.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            textView = view.findViewById(R.id.textView)
            shadowView = view.findViewById(R.id.shadowView)
            exoView = view.findViewById(R.id.exoView)
            roundedCornerLayout = view.findViewById(R.id.rounded_cover)
            rootView = view.findViewById(R.id.rootView)
            nameTextView = view.findViewById(R.id.cookName)
            collectButton = view.findViewById(R.id.collectButton)
            imageView = view.findViewById(R.id.coverImageView)

            vipView = view.findViewById(R.id.vip_tag)

            // API 28 added Typeface.create with an explicit weight, so newer versions get weight
            // 1000 and older ones fall back to DEFAULT_BOLD.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.typeface = Typeface.create(Typeface.DEFAULT_BOLD, 1000, false)
            } else {
                textView.typeface = Typeface.DEFAULT_BOLD
            }


        }
    }

    // BannerItemView_ declares its own getRecipe()/setRecipe() (chained): the property's accessors get other JVM names.
    @EpoxyAttribute
    @get:JvmName("recipeValue") @set:JvmName("assignRecipe")
    lateinit var recipe: RecommendRecipe

    /**
     * Run on collect taps through clickOnce; a null value makes those taps do nothing.
     */
    @EpoxyAttribute
    var clickCallback: (() -> Unit)? = null

    /**
     * Set on the button in both binds and cleared in unbind.
     */
    @EpoxyAttribute
    var coverClickListener: OnClickListener? = null

    /**
     * Set on transformationLayout in both binds and cleared in unbind.
     */
    @EpoxyAttribute
    var ctaClickListener: OnClickListener? = null
}
