/*
 * Shows two images from a list side by side, each taking just under half the width, with rounded
 * corners only on the outer sides. Both child views are built and attached by the constructor
 * before any measure pass. load waits for the next pre-draw, sets both halves to a final size
 * once, and then gives each of the first two strings to ImageLoader.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ScreenUtils

class AlbumImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * One 12dp radius shared by the outer corners of both halves.
     */
    private val cornerRadius = DimensionUtil.dpF(12)

    /**
     * Built on first access from init(), before any measure pass, so the measured sizes read here
     * are still zero and these params hold no usable size; layoutImages replaces them later.
     */
    private val imageView2A by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - (DimensionUtil.dp(1) / 2), measuredHeight,
            Gravity.START,
            padding = Rect(),
            layoutParamsIndex = 0

        )
    }

    /**
     * Mirror of imageView2A, anchored to the end edge so that its right corners are the rounded
     * ones.
     */
    private val imageView2B by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - (DimensionUtil.dp(1) / 2), measuredHeight,
            Gravity.END,
            padding = Rect(),
            layoutParamsIndex = 1
        )
    }

    init {
        init()
    }


    private fun layoutImages(size: Int) {
        // If the view has not been measured, width falls back to screen width minus 48dp and
        // height to 1.36 times that; for example, a 1080px screen at density 3 gives 936 by 1272.
        val width = if (measuredWidth > 0) measuredWidth else ScreenUtils.screenWidth(LCApp.instance) - DimensionUtil.dp(8 * 6)
        val height = if (measuredHeight > 0) measuredHeight
            else (width * 1.0f * 1.36f).toInt()
        // Only params that still hold no positive size are rebuilt, so later loads keep the first
        // computed size.
        if (imageView2A.layoutParams.width <= 0 || imageView2A.layoutParams.height <= 0) {
            // Only imageView2A's params are checked, but both views are resized together. Each
            // half loses half of 1dp to leave a thin gap; with dp(1) = 3, 936 / 2 - 1 = 467.
            imageView2A.layoutParams = createLayoutParams(
                (width / 2) - (DimensionUtil.dp(1) / 2), height,
                Gravity.START
            )
            imageView2B.layoutParams = createLayoutParams(
                width / 2 - (DimensionUtil.dp(1) / 2), height,
                Gravity.END
            )
        }
    }

    /**
     * Lists with fewer than two entries are ignored, and entries after the second are never shown.
     * The work runs once at the next pre-draw, so the measured size is normally known; each call
     * registers its own listener.
     */
    fun load(datas: List<String>) {
        if (datas.size < 2) return
        doOnPreDraw {
            LCLogger.d("MultiImageLayout", "show -> doOnPreDraw-> w = " + measuredWidth + " h = " + measuredHeight)
            layoutImages(datas.size)
            ImageLoader.getInstance().display(datas[0], imageView2A)
            ImageLoader.getInstance().display(datas[1], imageView2B)
        }
    }

    private fun createLayoutParams(width: Int, height: Int, gravity: Int, margin: Rect = Rect()): LayoutParams {
        return LayoutParams(width, height).apply {
            setMargins(margin.left, margin.top, margin.right, margin.bottom)
            this.gravity = gravity
        }
    }

    /**
     * padding is applied as margins, not as view padding. The colour resource is a placeholder
     * until ImageLoader sets the image. START rounds both left corners and END both right corners;
     * each combined gravity rounds one corner, and any other value leaves every corner square.
     */
    private fun createImageView(width: Int, height: Int, gravity: Int, padding: Rect = Rect(), layoutParamsIndex: Int): ImageView {
        return LCPrettyImageView(context).apply {
            layoutParams = createLayoutParams(width, height, gravity, padding)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.color.bg_640)
            AOSPUtils.fixRoundedCorners(this)
            mShapeType = 1
            mShowBorder = false
            when (gravity) {
                Gravity.START -> {
                    mLeftTopRadiusX =  cornerRadius
                    mLeftTopRadiusY = cornerRadius
                    mLeftBottomRadiusX =  cornerRadius
                    mLeftBottomRadiusY =  cornerRadius
                }
                Gravity.END -> {
                    mRightTopRadiusX =  cornerRadius
                    mRightTopRadiusY =  cornerRadius
                    mRightBottomRadiusX =  cornerRadius
                    mRightBottomRadiusY = cornerRadius
                }
                Gravity.TOP or Gravity.START -> {
                    mLeftTopRadiusX =  cornerRadius
                    mLeftTopRadiusY =  cornerRadius
                }
                Gravity.TOP or Gravity.END -> {
                    mRightTopRadiusX =  cornerRadius
                    mRightTopRadiusY =  cornerRadius
                }
                Gravity.BOTTOM or Gravity.START -> {
                    mLeftBottomRadiusX =  cornerRadius
                    mLeftBottomRadiusY =  cornerRadius
                }
                Gravity.BOTTOM or Gravity.END -> {
                    mRightBottomRadiusX = cornerRadius
                    mRightBottomRadiusY =  cornerRadius
                }
            }
        }
    }

    private fun init() {
        LCLogger.d("MultiImageLayout", "TAG = $tag init --> measuredWidth = $measuredWidth, measuredHeight = $measuredHeight")
        // addViewInLayout attaches each view without a layout request of its own, so the single
        // requestLayout below covers both. Index -1 appends, which makes imageView2A the first
        // child.
        addViewInLayout(imageView2A, -1, imageView2A.layoutParams)
        addViewInLayout(imageView2B, -1, imageView2B.layoutParams)
        requestLayout()
    }
}
