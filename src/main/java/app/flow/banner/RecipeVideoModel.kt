package app.flow.banner

import app.flow.event.AppComponent
import app.core.image.ImageLoaderManager
import app.flow.home.HomeViewModel
import app.settings.AutoPlaySettings
import app.ui.util.LogUtil
import app.analytics.event.ScreenUtils
import app.base2.UiUtils
import app.util.dip
import app.util.dp
import app.util.epoxy.KotlinEpoxyHolder
import app.util.epoxy.bindView
import androidx.lifecycle.ViewModelProviders
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.infrastructure.av.impl.CoveredExoWrapperView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.home.HomeActivity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Epoxy generates RecipeVideoModel_ from this abstract class. The model only passes Epoxy
 * lifecycle calls (full bind, diff bind, visibility, unbind, detach) on to Holder, and Holder does
 * all the view and player work.
 */
@EpoxyModelClass
abstract class RecipeVideoModel : EpoxyModelWithHolder<RecipeVideoModel.Holder>() {

    /**
     * Every attribute is marked DoNotHash, so Epoxy leaves it out of the model's equality and
     * hash. A change limited to these values does not on its own make Epoxy rebind the row.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var recipe: FlowFeed.FlowRecipeVideo

    @EpoxyAttribute(DoNotHash)
    lateinit var clickListener: () -> Unit

    @EpoxyAttribute(DoNotHash)
    lateinit var collectListener: View.OnClickListener

    /**
     * Defaults to a no-op, so a model built without a visibility callback still handles visibility
     * events.
     */
    @EpoxyAttribute(DoNotHash)
    var visibilityListener: (Boolean) -> Unit = {}

    override fun unbind(holder: Holder) {
        holder.unbindViews()
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: Holder
    ) {
        LogUtil.d("RecipeView", "${recipe.name} percentVisibleHeight = ${percentVisibleHeight}")
        // Only the exact values 100 and 0 call the listener. A partial value such as 55.5 is
        // logged and ignored, so the listener gets true once the card is fully shown and false
        // only once it is fully hidden.
        if (percentVisibleHeight == 100f) {
            visibilityListener(true)
        } else if (percentVisibleHeight == 0f) {
            visibilityListener(false)
        }
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: Holder) {
        super.onVisibilityStateChanged(visibilityState, view)
        LogUtil.d("RecipeView", "${recipe.name} visibilityState = ${visibilityState}")
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        // Detach releases the player, while unbind cancels the preload and clears listeners. A
        // card can go through either path, so each path does its own cleanup.
        holder.release()
    }

    override fun bind(holder: Holder) {
        holder.bind(recipe, clickListener, collectListener)
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // The diff bind passes the previous recipe so the holder can skip unchanged parts. When
        // the previous model is of another type, nothing is bound in this call.
        if (previouslyBoundModel is RecipeVideoModel_) {
            holder.update(
                previouslyBoundModel.recipe(),
                recipe,
                clickListener,
                collectListener
            )
        }
    }

    class Holder : KotlinEpoxyHolder() {
        /**
         * Reused by isInViewport as the output array for getLocationInWindow, so no new array is
         * created on each check.
         */
        val location = IntArray(2)

        val imageView by bindView<ImageView>(R.id.image_view)
        val exoView by bindView<CoveredExoWrapperView>(R.id.exo_view)
        val shadowView by bindView<View>(R.id.shadow_view)
        val textView by bindView<TextView>(R.id.text_view)
        val progressBar by bindView<ProgressBar>(R.id.progress_bar)
        val playButton by bindView<View>(R.id.play_button)
        val collectView by bindView<ImageView>(R.id.collect_view)
        val playTag = PlayCacheKey

        /**
         * The shadow and text fade to 0 together over 300 ms, and the image fades over 500 ms
         * after that, so the cover is gone about 800 ms after start. Each animator has only an end
         * value, so each fade starts from the view's current alpha.
         */
        val hideCoverAnimatorSet by lazy(LazyThreadSafetyMode.NONE) {
            AnimatorSet().apply {
                play(coverShadowAnimator).with(coverTextAnimator).before(coverImageViewAnimator)
            }
        }

        val coverShadowAnimator by lazy(LazyThreadSafetyMode.NONE) {
            ObjectAnimator.ofFloat(shadowView, "alpha", 0f).apply {
                duration = 300
            }
        }

        val coverTextAnimator by lazy {
            ObjectAnimator.ofFloat(textView, "alpha", 0f).apply {
                duration = 300
            }
        }

        val coverImageViewAnimator by lazy {
            ObjectAnimator.ofFloat(imageView, "alpha", 0f).apply {
                duration = 500
            }
        }

        @SuppressLint("SetTextI18n", "CheckResult")
        fun bind(
            data: FlowFeed.FlowRecipeVideo,
            clickListener: () -> Unit,
            collectListener: View.OnClickListener
        ) {
            // The play button is shown only when autoplay is off.
            playButton.visibility = if (AutoPlaySettings.isEnabled()) View.GONE else View.VISIBLE
            bindTitle(data)
            bindCollectIcon(data, collectListener)
            bindVideo(data)
            // A click anywhere on the card calls clickListener through the UiUtils.clicks stream.
            UiUtils.clicks(itemView)
                .subscribe { clickListener() }
        }

        @SuppressLint("CheckResult")
        fun update(
            old: FlowFeed.FlowRecipeVideo,
            data: FlowFeed.FlowRecipeVideo,
            clickListener: () -> Unit,
            collectListener: View.OnClickListener
        ) {
            // Unlike bind, update rebinds only the parts whose source fields differ from old. The
            // click stream is subscribed again on every call.
            UiUtils.clicks(itemView)
                .subscribe { clickListener() }
            playButton.visibility = if (AutoPlaySettings.isEnabled()) View.GONE else View.VISIBLE
            if (old.name != data.name) {
                bindTitle(data)
            }
            if (old.videoUrl != data.videoUrl) {
                bindVideo(data)
            }
            if (old.collected != data.collected) {
                bindCollectIcon(data, collectListener)
            }

            // shouldPlay acts only when it changes. A change to 0 stops the player and restores
            // the cover, and a change to 1 starts the square video. Other values do nothing in
            // this block.
            if (data.shouldPlay != old.shouldPlay) {
                if (data.shouldPlay == 0) {
                    exoView.stop()
                    resetViews()
                }
                if (data.shouldPlay == 1) {
                    playVideo(data.squareVideoUrl)
                }
            }

            // When shouldPlay is -1, the holder decides for itself. Each change of shouldCheck
            // tests the card's position and the autoplay setting again, plays the video when both
            // pass, and stops the player otherwise.
            if (data.shouldCheck != old.shouldCheck && data.shouldPlay == -1) {
                if (isInViewport(data) && AutoPlaySettings.isEnabled()) {
                    exoView.visibility = View.VISIBLE
                    exoView.cacheVideoUri = data.squareVideoUrl
                    playVideo(data.squareVideoUrl)
                } else {
                    exoView.stop()
                }
            }
        }

        fun playVideo(url: String) {
            exoView.visibility = View.VISIBLE
            exoView.setVideoUrl(url)
        }

        fun startCoverAnimation() {
            hideCoverAnimatorSet.apply {
                // Cancelling first ends any fade still running before the set starts again.
                cancel()
            }.start()
        }

        fun resetViews() {
            // The fade is cancelled first so a running animator cannot keep lowering the alphas
            // after they are restored. The shadow goes back to 0.2, not full opacity.
            hideCoverAnimatorSet.cancel()
            shadowView.visibility = View.VISIBLE
            shadowView.alpha = 0.2f
            textView.visibility = View.VISIBLE
            textView.alpha = 1f
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            exoView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        fun bindTitle(data: FlowFeed.FlowRecipeVideo) {
            // Tints the spinner grey with a multiply filter and hides it until it is needed.
            progressBar.indeterminateDrawable.setColorFilter(0xFFCCCCCC.toInt(), PorterDuff.Mode.MULTIPLY)
            progressBar.visibility = View.GONE
            // Builds two lines: nameAj at 20 dp above name at 32 dp. Each span covers its whole
            // builder before the builders are joined with a newline.
            val span =
                SpannableStringBuilder(data.nameAj).apply {
                    setSpan(
                        AbsoluteSizeSpan(20, true),
                        0,
                        data.nameAj.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            val zhName =
                SpannableStringBuilder(data.name).apply {
                    setSpan(
                        AbsoluteSizeSpan(32, true),
                        0,
                        data.name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            textView.text = span.append("\n").append(zhName)
            // The weight-based Typeface.create exists only from API 28. On older devices the
            // current typeface is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.typeface = Typeface.create(null as Typeface?, 800, false)
            }
        }

        // True when the video's top edge lies fully within the list's visible height
        fun isInViewport(data: FlowFeed.FlowRecipeVideo): Boolean {
            // Example: with recyHeight 1000 and exoHeight 600, a top of -600 or less, of -599 to
            // -1, of 401 to 999, or of 1000 or more gives false. Only a top of 0 to 400 gives
            // true, so the whole video must fit inside the list.
            val recyHeight = FlowListLayout.height()
            exoView.getLocationInWindow(location)
            val top = location[1]
            // The video height is computed from the screen width minus 48 dp, not measured from
            // the view.
            val exoHeight = ScreenUtils.getScreenWidth(context) - 48.dp()
            LogUtil.d(
                "RecipeView",
                "${data.name} location = (${location[0]},${location[1]}), recyHeight = $recyHeight exoHeight = $exoHeight top=$top"
            )
            if (top <= -exoHeight) {
                return false
            } else if (top in (-exoHeight + 1)..-1) {
                return false
            } else if (top in (recyHeight - exoHeight + 1) until recyHeight) {
                return false
            } else if (top < recyHeight && top >= 0) {
                return true
            }
            return false
        }

        fun bindVideo(data: FlowFeed.FlowRecipeVideo) {
            // The preload is keyed by playTag and the URL. unbindViews cancels the same pair
            // through cacheVideoUri.
            val cacheManager = AppComponent.get().cacheManager
            cacheManager.preload(playTag, data.squareVideoUrl)

            // The cast requires the card to be hosted in a HomeActivity context.
            val homeViewModel = ViewModelProviders.of(context as HomeActivity)[HomeViewModel::class.java]

            // The player loops, stays muted and hides its controls, so the card works as an
            // animated cover.
            exoView.setLoopMode(true)
            exoView.setMute(true)
            exoView.setShowControl(false)
            exoView.setCoverViewVisibility(View.VISIBLE)

            exoView.loadCover(data.imageUrl)
            exoView.cacheVideoUri = data.squareVideoUrl
            ImageLoaderManager.get().load(data.imageUrl, imageView)
            // Only a true callback acts: it hides the spinner, fades out the cover and reports the
            // recipe to the view model. A false callback is ignored.
            exoView.setOnPlayListener {
                if (it) {
                    progressBar.visibility = View.GONE
                    startCoverAnimation()
                    homeViewModel.onRecipeVideoPlaying(data)
                }
            }
            // Ends in the cover state, so a freshly bound video shows its cover image until
            // playback reports it is playing.
            resetViews()
        }

        fun bindCollectIcon(
            data: FlowFeed.FlowRecipeVideo,
            collectListener: View.OnClickListener
        ) {
            // Enlarges the collect icon's touch target by 10 dip.
            UiUtils.expandTouchArea(collectView, 10.dip())
            // The icon reflects the collected flag. The click itself is handled by the listener
            // the model supplies.
            if (data.collected) {
                collectView.setImageResource(R.drawable.ic_flow_recipe_item_collected_bg)
            } else {
                collectView.setImageResource(R.drawable.ic_flow_recipe_item_uncollected_bg)
            }
            collectView.setOnClickListener(collectListener)
        }

        fun unbindViews() {
            // Clears the listeners and stops the cover fade, so a recycled holder does not react
            // to the old item.
            itemView.setOnClickListener(null)
            collectView.setOnClickListener(null)
            hideCoverAnimatorSet.cancel()
            val cacheManager = AppComponent.get().cacheManager
            // Cancels the preload for whatever URI was last assigned to cacheVideoUri, either by
            // bindVideo or by the shouldCheck path in update.
            cacheManager.cancelLoad(playTag, exoView.cacheVideoUri)
        }

        fun release() {
            // Lets the wrapper view free its player.
            exoView.release()
        }

    }

    companion object {
    }
}
