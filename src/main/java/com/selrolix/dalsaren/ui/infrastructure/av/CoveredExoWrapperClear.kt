/*
 * Layers a full-size cover image and a centered loading spinner over an ExoWrapperView player.
 * Construction styles both children, hands them to a CoverPlayerListener registered on the player,
 * and appends them so the spinner sits above the cover. release detaches that listener and shows
 * the cover again. The placeholder methods load a bitmap or URL into the cover and report the
 * outcome to an optional callback.
 */
package com.selrolix.dalsaren.ui.infrastructure.av

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.play.ui.ExoWrapperView
import unnamed.CachePolicy
import unnamed.CoverPlayerListener
import unnamed.ImageLoadListener
import unnamed.ImageOptions
import unnamed.dpToPx
import unnamed.styleProgressDrawable

open class CoveredExoWrapperClear @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExoWrapperView(context, attrSet, defStyleAttr) {
    /**
     * Public so callers can reach the cover directly; the same instance backs coverView and
     * setCoverViewVisibility.
     */
    val coverImageView = ImageView(context)
    private val progressBar = ProgressBar(context)
    private val playerListener: CoverPlayerListener
    private fun getCoverCover(): ImageView {
        coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImageView.setBackgroundColor(Color.WHITE)
        coverImageView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return coverImageView
    }
    private fun getProgress(): ProgressBar {
        // Starts hidden; this class never shows it itself, leaving that to holders of progressBar
        // such as the CoverPlayerListener built in init or callers of progressView.
        styleProgressDrawable(progressBar.indeterminateDrawable)
        progressBar.setVisibility(View.GONE)
        return progressBar
    }

    init {
        getCoverCover()
        getProgress()
        // Side length of the square spinner: 72dp converted to pixels for this context.
        val size = dpToPx(72, context).toInt()
        playerListener = CoverPlayerListener(progressBar, coverImageView)
        // Registered only if the player view already has a player at construction time.
        playerView.player?.addListener(playerListener)
        // addViewInLayout appends without requesting a new layout pass; index -1 puts each child
        // last, so the spinner, added second, draws over the cover.
        addViewInLayout(coverImageView, -1, coverImageView.layoutParams)
        addViewInLayout(progressBar,
            -1,
            FrameLayout.LayoutParams(size, size).also { it.gravity = Gravity.CENTER })
    }

    final override fun release() {
        // Detached before the parent release runs, and the cover is made visible afterwards so a
        // released view shows its cover.
        playerView.player?.removeListener(playerListener)
        super.release()
        coverImageView.visibility = VISIBLE
    }

    open fun setPlaceHolderBitmap(bitmap: Bitmap, callback: ((success: Boolean) -> Unit)?) {
        val imageLoader = ImageLoader.Holder.instance
        val imageView = coverImageView
        val listener = BitmapLoadListener(callback)
        val context = imageLoader.getAvailableContext(imageView)
        // When the image loader finds no usable context, nothing is loaded and the callback is
        // never invoked.
        if (context != null) {
            com.bumptech.glide.a.e(context).j().M(bitmap)
                .b(ImageOptions.cacheStrategyOf(CachePolicy.BITMAP))
                .b(imageLoader.defaultOptions())
                .L(listener)
                .K(imageView)
        }
    }

    open fun setPlaceHolderImage(url: String, callback: ((success: Boolean) -> Unit)?) {
        val imageLoader = ImageLoader.Holder.instance
        val imageView = coverImageView
        val listener = UrlLoadListener(callback)
        val context = imageLoader.getAvailableContext(imageView)
        if (context != null) {
            com.bumptech.glide.a.e(context).m(url)
                .b(imageLoader.defaultOptions())
                .L(listener)
                .K(imageView)
        }
    }

    /**
     * 封面布局
     */
    open val coverView: View get() = coverImageView

    /**
     * 封面Loading
     */
    val progressView: ProgressBar get() = progressBar

    /**
     * 设置封面显示状态
     */
    open fun setCoverViewVisibility(visibility: Int) {
        coverImageView.visibility = visibility
    }

    /**
     * Turns a load outcome into callback(true) on success or callback(false) on failure; a null
     * callback makes both no-ops.
     */
    class BitmapLoadListener(
        private val callback: ((success: Boolean) -> Unit)?
    ) : ImageLoadListener<Drawable> {
        override fun onLoaded(result: Drawable): Boolean {
            callback?.invoke(true)
            return false
        }

        override fun onFailed() {
            callback?.invoke(false)
        }

    }

    class UrlLoadListener(
        private val callback: ((success: Boolean) -> Unit)?
    ) : ImageLoadListener<Drawable> {
        override fun onLoaded(result: Drawable): Boolean {
            callback?.invoke(true)
            return false
        }

        override fun onFailed() {
            callback?.invoke(false)
        }

    }
}
