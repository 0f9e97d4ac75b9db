/*
 * Shows two images side by side, each half the width less half of dp(1), with the outer corners
 * rounded. The init block adds both image views while the measured size is still zero, so their
 * first layout params have no usable size. load waits for the next pre-draw, where layoutImages
 * sets the real or estimated size before the loader fills both views. That size is set only once
 * and is kept for later loads.
 */
package com.selrolix.dalsaren.ui.main.album

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ScreenUtils
import kotlin.LazyThreadSafetyMode

class AlbumImageLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = -1
) :
    FrameLayout(context, attributeSet, def) {
    /**
     * Created on first access during init, when measuredWidth and measuredHeight are 0, so the
     * width and height come out non-positive. layoutImages reads those values as meaning the size
     * is not set yet.
     */
    private val imageView2ALazy = lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dp(1) / 2,
            measuredHeight,
            Gravity.START,
            index = 0
        )
    }

    private val imageView2BLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            createImageView(
                measuredWidth / 2 - DimensionUtil.dp(1) / 2,
                measuredHeight,
                Gravity.END,
                index = 1
            )
        }

    /**
     * Declared above the init block so the lazy holders already exist when addImageViews reads
     * these properties.
     */
    private val imageView2A by imageView2ALazy
    private val imageView2B by imageView2BLazy

    private fun layoutImages(size: Int) {
        // Estimates the size when the view is unmeasured. With a screen width of 1080, dp(48) as
        // 144 and dp(1) as 3, w is 936 and h is 936 × 1.36 truncated to 1272, so each image is 936
        // / 2 − 1 = 467 wide.
        val w = if (measuredWidth <= 0) {
            ScreenUtils.screenWidth(LCApp.appContext) - DimensionUtil.dp(48)
        } else {
            measuredWidth
        }
        val h = if (measuredHeight <= 0) {
            (w * 1f * 1.36f).toInt()
        } else measuredHeight
        // Gives both images half of the width each once their size is not set yet
        if (imageView2A.layoutParams.width <= 0 || imageView2A.layoutParams.height <= 0) {
            // Once the sizes are set, later calls skip this, so the first size stays even if the
            // view is measured differently afterwards.
            imageView2A.layoutParams = createLayoutParams(w / 2 - DimensionUtil.dp(1) / 2, h, Gravity.START
            )
            imageView2B.layoutParams = createLayoutParams(w / 2 - DimensionUtil.dp(1) / 2, h, Gravity.END)
        }
    }

    init {
        addImageViews()
    }

    fun load(imageUrlList: MutableList<String?>) {
        // Needs one url per image: with fewer than two nothing loads and the placeholders stay,
        // and urls past the second are ignored.
        if (imageUrlList.size < 2) {
            return
        }
        // Runs once at the next pre-draw, after the view is measured; each call to load adds
        // another listener.
        OneShotPreDrawListener.add(this) {
            LCLogger.d(
                "MultiImageLayout",
                "show -> doOnPreDraw-> w = ${measuredWidth} h = ${measuredHeight}"
            )
            layoutImages(imageUrlList.size)
            ImageLoader.get().load(imageUrlList[0], imageView2A)
            ImageLoader.get().load(imageUrlList[1], imageView2B)
        }
    }

    private fun createLayoutParams(
        width: Int,
        height: Int,
        gravity: Int,
        margins: Rect = Rect(),
    ): LayoutParams {
        val layoutParams = LayoutParams(width, height)
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        layoutParams.gravity = gravity
        return layoutParams
    }

    private fun createImageView(
        width: Int,
        height: Int,
        gravity: Int,
        margins: Rect = Rect(),
        index: Int,
    ): ImageView {
        return LCPrettyImageView(context).apply {
            this.layoutParams = createLayoutParams(width, height, gravity, margins)
            this.scaleType = ImageView.ScaleType.CENTER_CROP
            this.setImageResource(R.drawable.ic_pic_loading_empty)
            AOSPUtils.configure(this)
            mShapeType = 1
            mShowBorder = false
            val i = DimensionUtil.dpOf(7)
            // Rounds only the corners on the side given by the gravity
            when (gravity) {
                // Each branch matches the whole gravity value, so START or TOP rounds only one
                // corner and a value not listed leaves every corner square. This class passes only
                // START and END.
                Gravity.END or Gravity.TOP -> {
                    mRightTopRadiusX = i
                    mRightTopRadiusY = i
                }
                Gravity.START or Gravity.TOP -> {
                    mLeftTopRadiusX = i
                    mLeftTopRadiusY = i
                }
                Gravity.START or Gravity.BOTTOM -> {
                    mLeftBottomRadiusX = i
                    mLeftBottomRadiusY = i
                }
                Gravity.END or Gravity.BOTTOM -> {
                    mRightBottomRadiusX = i
                    mRightBottomRadiusY = i
                }
                Gravity.START -> {
                    mLeftTopRadiusX = i
                    mLeftTopRadiusY = i
                    mLeftBottomRadiusX = i
                    mLeftBottomRadiusY = i
                }
                Gravity.END -> {
                    mRightTopRadiusX = i
                    mRightTopRadiusY = i
                    mRightBottomRadiusX = i
                    mRightBottomRadiusY = i
                }
            }
        }
    }

    private fun addImageViews() {
        LCLogger.d(
            "MultiImageLayout",
            "TAG = $tag init --> measuredWidth = ${measuredWidth}, measuredHeight = ${measuredHeight}"
        )
        // addViewInLayout does not request a layout for each view; the single requestLayout after
        // both asks for one pass.
        addViewInLayout(imageView2A, -1, imageView2A.layoutParams)
        addViewInLayout(imageView2B, -1, imageView2B.layoutParams)
        requestLayout()
    }
}
