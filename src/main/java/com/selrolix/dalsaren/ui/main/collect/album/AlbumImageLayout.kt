/*
 * Shows two images side by side, each half the width minus half of a 1dp gap, with both outer
 * corners rounded. Both image views are built during init from measuredWidth and measuredHeight,
 * which are still 0 then, and added without a layout pass. loadImages waits for the next pre-draw,
 * and layoutChildren then resizes the views from the measured size or a screen-based fallback. The
 * first two URLs then go to ImageLoader.
 */
package com.selrolix.dalsaren.ui.main.collect.album

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.OneShotPreDrawListener

import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.LCLogger

class AlbumImageLayout constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = -1
) : FrameLayout(context, attributeSet, def) {

    /**
     * Declared above init so that it is set before createImageView reads it during construction.
     */
    private val cornerRadius = DimensionUtil.dpToPxFloat(12)

    /**
     * For example, if the fallback width is 1000 px, the height becomes 1360 px. If dpToPxInt(1)
     * returned 3, each view would get 1000 / 2 - 3 / 2 = 500 - 1 = 499 px.
     */
    private fun layoutChildren(count: Int) {
        var finalWidth = measuredWidth
        var finalHeight = measuredHeight
        // Before the first measure pass, fall back to the screen width minus padding
        if (measuredWidth <= 0){
            finalWidth = (screenWidth(LCApp.app) - DimensionUtil.dpToPxInt(48))
        }
        if (measuredHeight <= 0){
            // Keeps a 1 : 1.36 aspect ratio when no height has been measured.
            finalHeight = (finalWidth * 1.0f * 1.36f).toInt()
        }
        // Params are rebuilt only while the first view's size is not positive, so later calls
        // keep the first computed sizes.
        if(lazyImageView2A.layoutParams.width <= 0 ||
            lazyImageView2A.layoutParams.height <= 0){
            // Integer division, so an odd gap in pixels is rounded down on each side.
            lazyImageView2A.layoutParams = createLayoutParams(finalWidth / 2
                    - DimensionUtil.dpToPxInt(1) / 2, finalHeight, Gravity.START)
             lazyImageView2B.layoutParams = createLayoutParams(finalWidth / 2
                    - DimensionUtil.dpToPxInt(1) / 2, finalHeight, Gravity.END)
        }
    }


    /**
     * This runs first from init, when the measured size is 0, so the resulting params are
     * non-positive and layoutChildren replaces them. NONE skips synchronization, so access must
     * stay on one thread.
     */
    private val lazyImageView2A by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2
                    - DimensionUtil.dpToPxInt(1) / 2,
            measuredHeight, Gravity.START,index = 0
        )
    }

    private val lazyImageView2B by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2
                    - DimensionUtil.dpToPxInt(1) / 2,
            measuredHeight,
            Gravity.END,
            index = 1
        )
    }

    fun loadImages(list: List<String>) {
        // With fewer than two URLs nothing is scheduled, and the views keep their placeholder
        // image. Entries after the second are ignored.
        if (list.count() < 2) return
        // The listener runs once before the next draw and then removes itself. Each call registers
        // a new one.
        OneShotPreDrawListener.add(this,
            object : Runnable {
                override fun run() {
                    LCLogger.logDebug(
                        "MultiImageLayout", "show" +
                                " -> doOnPreDraw-> w = $measuredWidth h = $measuredHeight"
                    )
                    layoutChildren(list.count())
                    ImageLoader.instance.load(
                        list[0],
                        lazyImageView2A
                    )
                    ImageLoader.instance.load(
                        list[1],
                        lazyImageView2B
                    )
                }
            })
    }

    /**
     * The margins come from rect, which is all zero by default.
     */
    fun createLayoutParams(
        width: Int, height: Int, gravity: Int,
        rect: Rect = Rect()
    ): LayoutParams {
        LayoutParams(
            width, height
        ).apply {
            setMargins(rect.left, rect.top, rect.right, rect.bottom)
            this.gravity = gravity
        }.apply {
            // This return exits createLayoutParams itself, handing back the configured params.
            return this
        }
    }

    fun createImageView(
        width: Int, height: Int, gravity: Int,
        rect: Rect = Rect(),
        index: Int
    ): ImageView {
        return LCPrettyImageView(context)
            .apply {
                layoutParams = createLayoutParams(width, height, gravity, rect)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.image_load_default_img)
                AOSPUtils.setItemBackground(this)
                mShapeType = 1
                mShowBorder = false
                // The match is against the whole gravity value, so a combined value rounds only
                // its one corner. This class passes only START or END, which round both left
                // corners or both right corners. Any other value leaves every corner unrounded.
                when (gravity) {
                    Gravity.TOP or Gravity.START -> {
                        mLeftTopRadiusX = cornerRadius
                        mLeftTopRadiusY = cornerRadius
                    }
                    Gravity.BOTTOM or  Gravity.START -> {
                        mLeftBottomRadiusX = cornerRadius
                        mLeftBottomRadiusY = cornerRadius
                    }
                    Gravity.TOP or  Gravity.END -> {
                        mRightTopRadiusX = cornerRadius
                        mRightTopRadiusY = cornerRadius
                    }
                    Gravity.BOTTOM or Gravity.END -> {
                        mRightBottomRadiusX = cornerRadius
                        mRightBottomRadiusY = cornerRadius
                    }
                    Gravity.START ->{
                        mLeftTopRadiusX = cornerRadius
                        mLeftTopRadiusY = cornerRadius
                        mLeftBottomRadiusX = cornerRadius
                        mLeftBottomRadiusY = cornerRadius
                    }
                    Gravity.END ->{
                        mRightTopRadiusX = cornerRadius
                        mRightTopRadiusY = cornerRadius
                        mRightBottomRadiusX = cornerRadius
                        mRightBottomRadiusY = cornerRadius
                    }
                }
            }
    }


    /**
     * Passes -1 as the default style attribute.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)


    init {
        initViews()
    }

    private fun initViews() {
        LCLogger.logDebug(
            "MultiImageLayout", "TAG = $tag init --> measuredWidth = $measuredWidth," +
                    " measuredHeight = $measuredHeight"
        )
        // addViewInLayout skips the usual relayout request. Index -1 appends, so the START view
        // comes first, and the single requestLayout below schedules one pass for both.
        addViewInLayout(lazyImageView2A, -1, lazyImageView2A.layoutParams)
        addViewInLayout(lazyImageView2B, -1, lazyImageView2B.layoutParams)
        requestLayout()
    }
}
