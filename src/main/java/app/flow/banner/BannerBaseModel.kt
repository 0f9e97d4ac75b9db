/*
 * An Epoxy model base for a square banner card that shows a cover image with name text and can
 * play a muted, looping video over it. The model holds a BannerItem and two click listeners. A
 * full bind passes them to Holder.bindRecipe. A bind against an earlier BannerModel passes both
 * items to Holder.rebindRecipe, which updates only the fields that changed. Playback follows the
 * item's shouldPlay and shouldCheck fields. The player is released when the card detaches or when
 * releaseVideo turns true.
 */
package app.flow.banner

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.R
import app.common.epoxy.KotlinHolder
import app.base.DimensionUtils
import app.base2.UiUtils
import app.flow.home.HomeViewModel
import app.media.core.VideoPlayerPool
import app.media.core.image.ImageLoader
import app.player.config.PlayerSettings
import app.utils.Logger
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView

abstract class BannerBaseModel : EpoxyModelWithHolder<BannerBaseModel.Holder>() {

    /**
     * Must be assigned before Epoxy binds; bind reads it unguarded, so an unset value throws
     * UninitializedPropertyAccessException, as do the two listeners below.
     */
    lateinit var recipe: BannerItem

    lateinit var clickListener: View.OnClickListener

    lateinit var collectListener: View.OnClickListener

    /**
     * Stops the cover-hiding animation so it cannot keep changing views on a recycled holder;
     * reading the lazy property builds the set if it was never used.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.hideCoverAnimatorSet.cancel()
    }


    /**
     * Releases the video player as soon as the card leaves the window, without waiting for unbind.
     */
    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        holder.exoView.release()
    }

    override fun bind(holder: Holder) {
        holder.bindRecipe(recipe, clickListener, collectListener)
    }


    /**
     * Diffs only against a BannerModel; for any other previous model this override rebinds
     * nothing.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is BannerModel) {
            val oldRecipe = previouslyBoundModel.recipe()
            holder.rebindRecipe(oldRecipe, recipe, clickListener, collectListener)
        }
    }

    class Holder : KotlinHolder() {
        private lateinit var rootView: View
        lateinit var exoView: ExoWrapperView
        private lateinit var textView: TextView
        private lateinit var shadowView: View
        private lateinit var roundedCornerLayout: LCCornerLayout
        private lateinit var nameTextView: TextView
        private lateinit var imageView: ImageView
        private lateinit var playButton: ImageView
        private lateinit var collectButton: ImageView

        /**
         * Shared callback handed to the pooled player in setupExoPlayer.
         */
        private val playerCallback = VideoPlayerCallback

        /**
         * Built lazily with this holder, so the animators are first created on use, after bindView
         * has found the views.
         */
        val hideCoverAnimatorSet by lazy(HideCoverAnimatorSetInitializer(this))

        val hideCoverTextAnimator by lazy(HideCoverTextAnimatorInitializer(this))

        val hideCoverShadowAnimator by lazy(HideCoverShadowAnimatorInitializer(this))

        val hideCoverImageAnimator by lazy(HideCoverImageAnimatorInitializer(this))

        /**
         * Reused buffer for getLocationOnScreen, so each visibility check does not allocate.
         */
        val location = IntArray(2)

        /**
         * Cancelling first makes start run the set again from its beginning.
         */
        fun restartHideCover() {
            hideCoverAnimatorSet.run {
                cancel()
                start()
            }
        }

        /**
         * Cancels the hide animation before resetting the views, so a running animation cannot
         * fade them out again. The cover returns with the shadow at 0.2 alpha and the video view
         * gone.
         */
        fun showCover() {
            hideCoverAnimatorSet.cancel()

            shadowView.visibility = View.VISIBLE
            shadowView.alpha = 0.2f
            textView.visibility = View.VISIBLE
            textView.alpha = 1f
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            exoView.visibility = View.GONE
        }

        /**
         * Checks only the horizontal position of the video view's left edge. With itemView 1000px
         * wide, x = -20 gives false and x = 500 gives true, if autoplay is also on.
         */
        fun isVisibleOnScreen(): Boolean {
            exoView.getLocationOnScreen(location)
            Logger.d(
                tag = "BannerModelHolder",
                msg = "BannerView--shouldPlay LOCATION = (${location[0]},${location[1]})"
            )
            return location[0] >= 0 && location[0] <= itemView.width && PlayerSettings.isAutoPlay()
        }

        fun stopVideo() {
            exoView.stop()
            showCover()
        }

        /**
         * Makes the video view visible, sets the URL source, then starts playback.
         */
        fun playVideo(url: String) {
            exoView.run {
                visibility = View.VISIBLE
                setMediaSource(UrlMediaSource(url))
                start()
            }
        }

        fun loadImage(url: String) {
            ImageLoader.get().load(url, imageView)
        }

        /**
         * Builds two lines: nameAj at 20dp above name at 32dp, because AbsoluteSizeSpan with
         * dip=true uses dp. For "Daily" the span covers indices 0 to 5.
         */
        fun setNameText(nameAj: String, name: String) {
            textView.text =
                SpannableStringBuilder(nameAj).apply {
                    setSpan(
                        AbsoluteSizeSpan(20, true),
                        0, nameAj.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.append("\n").append(
                    SpannableStringBuilder(name).apply {
                        setSpan(
                            AbsoluteSizeSpan(32, true), 0, name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
        }

        fun updateCollectIcon(recipe: BannerItem) {
            if (recipe.collected) {
                collectButton.setImageResource(R.drawable.ic_collected)
            } else {
                collectButton.setImageResource(R.drawable.ic_collect)
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            textView = itemView.findViewById(R.id.tx_name)
            rootView = itemView.findViewById(R.id.fl_banner_view)
            exoView = itemView.findViewById(R.id.banner_exo_view)
            roundedCornerLayout = itemView.findViewById(R.id.cl_cover_img)
            shadowView = itemView.findViewById(R.id.cover_shadow_view)
            nameTextView = itemView.findViewById(R.id.tv_banner_name)
            playButton = itemView.findViewById(R.id.btn_coffee_play)
            collectButton = itemView.findViewById(R.id.collect_btn)
            imageView = itemView.findViewById(R.id.iv_cover_image)
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        fun bindRecipe(
            recipe: BannerItem,
            clickListener: View.OnClickListener,
            collectListener: View.OnClickListener
        ) {
            // The manual play button shows only when autoplay is off.
            playButton.visibility = if (PlayerSettings.isAutoPlay()) View.GONE else View.VISIBLE
            UiUtils.setPaddingPx(collectButton, DimensionUtils.dp(10))
            // 固定尺寸
            val size =
                UiUtils.getScreenWidth(context) - DimensionUtils.dipToPx(48, context).toInt()

            // The card is a square of screen width minus 48dp; on a 1080px screen at density 3
            // that is 1080 - 144 = 936px.
            rootView.layoutParams.width = size

            roundedCornerLayout.layoutParams.height = size
            roundedCornerLayout.layoutParams.width = size
            roundedCornerLayout.setRoundCornerRadius(DimensionUtils.dpFloat(12))

            // The shadow starts as fully transparent black.
            shadowView.setBackgroundColor(Color.BLACK)
            shadowView.alpha = 0f
            nameTextView.text = recipe.nameAj + recipe.name
            // Shared HomeViewModel scoped to the activity; the cast throws ClassCastException if
            // the context is not a FragmentActivity.
            val homeViewModel = ViewModelProviders.of(context as FragmentActivity)
                .get(HomeViewModel::class.java)
            setupExoPlayer(recipe, homeViewModel)

            itemView.setOnClickListener(clickListener)
            collectButton.setOnClickListener(collectListener)

            // This later padding call replaces the one made at the top of the method.
            UiUtils.setPaddingPx(collectButton, DimensionUtils.dipToPx(10, context).toInt())

            updateCollectIcon(recipe)
            setNameText(recipe.nameAj, recipe.name)
            loadImage(recipe.imageUrl)
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        fun rebindRecipe(
            oldRecipe: BannerItem,
            newRecipe: BannerItem,
            clickListener: View.OnClickListener,
            collectListener: View.OnClickListener
        ) {
            // Autoplay state and the click listener are refreshed on every rebind; the other
            // fields change only when the item differs.
            playButton.visibility = if (PlayerSettings.isAutoPlay()) View.GONE else View.VISIBLE
            itemView.setOnClickListener(clickListener)
            if (oldRecipe.imageUrl != newRecipe.imageUrl) {
                loadImage(newRecipe.imageUrl)
            }
            // When releaseVideo turns true, the player is released and the method returns. Name,
            // video, play state and collect icon are not updated on this pass.
            if (oldRecipe.releaseVideo != newRecipe.releaseVideo && newRecipe.releaseVideo) {
                exoView.release()
                return
            }
            val homeViewModel = ViewModelProviders.of(context as FragmentActivity)
                .get(HomeViewModel::class.java)
            // Both text views are rewritten if either name part changed.
            if (oldRecipe.name != newRecipe.name || oldRecipe.nameAj != newRecipe.nameAj) {
                setNameText(newRecipe.nameAj, newRecipe.name)
                nameTextView.text = newRecipe.nameAj + newRecipe.name
            }

            // The player is set up again only for a new video URL.
            if (oldRecipe.squareVideoUrl != newRecipe.squareVideoUrl) {
                setupExoPlayer(newRecipe, homeViewModel)
            }

            collectButton.setOnClickListener(collectListener)
            // Reacts only to a change: 0 stops and restores the cover, 1 plays, other values do
            // nothing here.
            if (newRecipe.shouldPlay != oldRecipe.shouldPlay) {
                if (newRecipe.shouldPlay == 0) {
                    stopVideo()
                }
                if (newRecipe.shouldPlay == 1) {
                    playVideo(newRecipe.squareVideoUrl)
                }
            }

            // -1 lets position decide, and a change in shouldCheck triggers the check. For
            // example, shouldCheck going from 3 to 4 plays the video if the card is on screen and
            // stops it if not.
            if (newRecipe.shouldPlay == -1 && newRecipe.shouldCheck != oldRecipe.shouldCheck) {
                if (isVisibleOnScreen()) {
                    playVideo(newRecipe.squareVideoUrl)
                } else {
                    stopVideo()
                }
            }

            if (oldRecipe.collected != newRecipe.collected) {
                updateCollectIcon(newRecipe)
            }
        }

        /**
         * Attaches the shared callback to the pooled player for this URL. It then sets the view to
         * loop, muted and without controls, caching the same URL. The play listener receives the
         * holder, view model and item.
         */
        fun setupExoPlayer(recipe: BannerItem, homeViewModel: HomeViewModel) {
            VideoPlayerPool.get().player().attach(playerCallback, recipe.squareVideoUrl)

            exoView.run {
                loopMode = true
                mute = true
                showControl = false
                cacheVideoUri = recipe.squareVideoUrl
                onPlayListener = VideoPlayListener(this@Holder, homeViewModel, recipe)
            }
        }

        companion object
    }
}
