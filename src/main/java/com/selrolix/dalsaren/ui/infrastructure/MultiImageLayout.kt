/*
 * Shows two, three or four images as tiles inside a FrameLayout, using a fixed pool of nine image
 * children. The children form a two-cell set, a three-cell set and a four-cell set. All nine are
 * created lazily and attached once in init. load() then waits for the next pre-draw, calls show()
 * to size the chosen set and hide the other two, and hands each url to ImageLoader for the
 * matching cell. Cells are half the layout's width, and half its height for the quarter cells,
 * minus half of a 2dp divider, which leaves a gap between neighbours. Taps on a cell report its
 * position in the active set through the callback passed to setOnItemClickListener.
 */
package com.selrolix.dalsaren.ui.infrastructure

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.LCLogger

class MultiImageLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attributeSet, defStyleAttr) {
    companion object {
        private const val TAG = "MultiImageLayout"
        private const val MAX_SIZE = 4

        /**
         * Gap between neighbouring cells, in dp. Each cell gives up half of the converted pixel
         * value, so two neighbours pinned to opposite edges leave the full gap. With 2dp = 6 px
         * and w = 936, each cell is 465 px and 936 - 930 = 6 px stay open.
         */
        private const val DIVIDER_PADDING = 2
    }

    /**
     * Receives the tapped cell's position within its set, 0 to 3. The cells read this field with
     * ?. at tap time, so null makes taps do nothing.
     */
    private var onClickItem: ((Int) -> Unit)? = null


    /**
     * Lazy with no locking. The first access happens in init, before any measure, so measuredWidth
     * and measuredHeight are 0 here. The width comes out as 0 minus half the divider in pixels, a
     * negative value that show() detects and replaces with real sizes.
     */
    internal val imageView2A by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight, Gravity.START, position = 0
        )
    }
    /**
     * Right-hand partner of imageView2A. END gravity pins it to the right edge, so the divider gap
     * sits between the two.
     */
    internal val imageView2B by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight, Gravity.END, position = 1
        )
    }

    /**
     * Three-image set: this cell takes the full height on the left, like imageView2A. 3B and 3C
     * split the right column into top and bottom halves.
     */
    internal val imageView3A by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight, Gravity.START, position = 0
        )
    }
    internal val imageView3B by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.TOP or Gravity.END, position = 1
        )
    }
    internal val imageView3C by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.BOTTOM or Gravity.END, position = 2
        )
    }

    /**
     * Four-image set: a 2x2 grid in which each gravity pins a quarter to its own corner. Positions
     * run row by row, 0 and 1 on top, 2 and 3 below. This set also serves counts other than 2 and
     * 3.
     */
    internal val imageView4A by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.TOP or Gravity.START, position = 0
        )
    }
    internal val imageView4B by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.TOP or Gravity.END, position = 1
        )
    }
    internal val imageView4C by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.BOTTOM or Gravity.START, position = 2
        )
    }
    internal val imageView4D by lazy(LazyThreadSafetyMode.NONE) {
        createImageView(
            measuredWidth / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            measuredHeight / 2 - DimensionUtil.dpToPxInt(DIVIDER_PADDING) / 2,
            Gravity.BOTTOM or Gravity.END, position = 3
        )
    }

    init {
        // Attaching here forces every lazy property to resolve during construction, before the
        // view has been measured.
        addView()
    }

    /**
     * Appends all nine children with index -1, so later sets draw over earlier ones. No child's
     * visibility is set here, so all nine stay visible and overlap until show() hides the unused
     * sets. The logged measured size is still 0 at this point.
     */
    private fun addView() {
        LCLogger.logDebug(
            TAG,
            "TAG = ${this.tag} init --> measuredWidth = $measuredWidth, measuredHeight = $measuredHeight"
        )
        addViewInLayout(imageView2A, -1, imageView2A.layoutParams)
        addViewInLayout(imageView2B, -1, imageView2B.layoutParams)

        addViewInLayout(imageView3A, -1, imageView3A.layoutParams)
        addViewInLayout(imageView3B, -1, imageView3B.layoutParams)
        addViewInLayout(imageView3C, -1, imageView3C.layoutParams)

        addViewInLayout(imageView4A, -1, imageView4A.layoutParams)
        addViewInLayout(imageView4B, -1, imageView4B.layoutParams)
        addViewInLayout(imageView4C, -1, imageView4C.layoutParams)
        addViewInLayout(imageView4D, -1, imageView4D.layoutParams)
        // addViewInLayout skips the per-child layout request, so this one request covers all nine
        // additions.
        requestLayout()
    }

    /**
     * Builds one cell with center-crop scaling, the starting drawable and a click action that
     * reports position. A gravity not listed in the when below would get no rounded corner. In
     * this class, every caller passes one of the six listed values.
     */
    private fun createImageView(
        width: Int,
        height: Int,
        gravity: Int,
        margin: Rect = Rect(),
        position: Int
    ): ImageView {
        return LCPrettyImageView(context).also { imageView ->
            imageView.layoutParams = createLayoutParams(width, height, gravity, margin)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Every cell starts with this drawable, and load() puts it back on grid cells that get
            // no url.
            imageView.setImageResource(R.drawable.ew)

            imageView.mShowBorder = false
            AOSPUtils.setItemBackground(imageView)
            imageView.mShapeType = 1
            // position is captured per view when it is created, so it stays fixed after show()
            // swaps the layout params. onClickItem is read at tap time, so setOnItemClickListener
            // can run before or after this.
            imageView.clickOnce {
                onClickItem?.invoke(position)
            }

            // Round only the corners that lie on the outer edge of the layout
            when (gravity) {
                // Plain START is used only by 2A and 3A, the full-height left cells, so both left
                // corners are rounded.
                Gravity.START -> {
                    imageView.mLeftTopRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mLeftTopRadiusY = DimensionUtil.dpToPxFloat(12)
                    imageView.mLeftBottomRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mLeftBottomRadiusY = DimensionUtil.dpToPxFloat(12)
                }
                // Plain END is used only by 2B, the full-height right cell.
                Gravity.END -> {
                    imageView.mRightTopRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mRightTopRadiusY = DimensionUtil.dpToPxFloat(12)
                    imageView.mRightBottomRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mRightBottomRadiusY = DimensionUtil.dpToPxFloat(12)
                }
                // Quarter cells round only the single corner that meets the layout's outer corner.
                Gravity.TOP or Gravity.START -> {
                    imageView.mLeftTopRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mLeftTopRadiusY = DimensionUtil.dpToPxFloat(12)

                }
                Gravity.TOP or Gravity.END -> {
                    imageView.mRightTopRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mRightTopRadiusY = DimensionUtil.dpToPxFloat(12)
                }

                Gravity.BOTTOM or Gravity.START -> {
                    imageView.mLeftBottomRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mLeftBottomRadiusY = DimensionUtil.dpToPxFloat(12)
                }
                Gravity.BOTTOM or Gravity.END -> {
                    imageView.mRightBottomRadiusX = DimensionUtil.dpToPxFloat(12)
                    imageView.mRightBottomRadiusY = DimensionUtil.dpToPxFloat(12)
                }
            }
        }
    }

    /**
     * Gravity decides which edge or corner the cell hugs inside the FrameLayout. Every call in
     * this class leaves margin as the empty Rect, so the gap comes only from the reduced sizes.
     */
    private fun createLayoutParams(
        width: Int,
        height: Int,
        gravity: Int,
        margin: Rect = Rect()
    ): LayoutParams {
        return LayoutParams(width, height).also { lp ->
            lp.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            lp.gravity = gravity
        }
    }

    /**
     * Sizes the set for the given count and shows only that set. Counts 2 and 3 pick their own
     * set. Every other count, including 0, 1 and more than 4, gets the 2x2 grid. load() calls this
     * inside doOnPreDraw, after measuring, so the fallback below only matters for earlier calls.
     */
    internal fun show(size: Int) {
        // Before the first measure, fall back to the screen width and a 16:9 height
        val w = if (measuredWidth <= 0) (screenWidth(LCApp.app) - DimensionUtil.dpToPxInt(48))
        else measuredWidth
        // Fallback example: if screenWidth returns 1080 and 48dp is 144 px, then w = 936 and h =
        // 936 / 16 * 9 = 526.5, truncated to 526. A half-width cell is then 936 / 2 - 3 = 465.
        val h = if (measuredHeight <= 0) ((w * 1.0f / 16 * 9).toInt()) else measuredHeight
        when (size) {
            2 -> {
                // Params are rebuilt only while the first cell of the set still has the negative
                // width from construction. Once replaced, they keep that size on later calls, and
                // only the visibility switch runs.
                if (imageView2A.layoutParams.width < 0 || imageView2A.height < 0) {
                    imageView2A.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2, h,
                            Gravity.START
                        )
                    imageView2B.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2, h,
                            Gravity.END
                        )
                }

                // The other sets become GONE, so they take no space in layout and receive no
                // touches.
                imageView2A.isVisible = true
                imageView2B.isVisible = true

                imageView3A.isGone = true
                imageView3B.isGone = true
                imageView3C.isGone = true

                imageView4A.isGone = true
                imageView4B.isGone = true
                imageView4C.isGone = true
                imageView4D.isGone = true
            }

            3 -> {
                // Same rule for the three-cell set. 3A gets the full height h, while 3B and 3C
                // each get half of it minus half the divider, which opens a gap between top and
                // bottom.
                if (imageView3A.layoutParams.width < 0 || imageView3A.height < 0) {
                    imageView3A.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2, h,
                            Gravity.START
                        )
                    imageView3B.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.TOP or Gravity.END
                        )
                    imageView3C.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.BOTTOM or Gravity.END
                        )
                }
                imageView2A.isGone = true
                imageView2B.isGone = true

                imageView3A.isVisible = true
                imageView3B.isVisible = true
                imageView3C.isVisible = true


                imageView4A.isGone = true
                imageView4B.isGone = true
                imageView4C.isGone = true
                imageView4D.isGone = true
            }

            else -> {
                // Only imageView4A is checked, so all four grid params are rebuilt together or not
                // at all.
                if (imageView4A.layoutParams.width < 0 || imageView4A.height < 0) {
                    imageView4A.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.TOP or Gravity.START
                        )
                    imageView4B.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.TOP or Gravity.END
                        )
                    imageView4C.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.BOTTOM or Gravity.START
                        )
                    imageView4D.layoutParams =
                        createLayoutParams(
                            w / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            h / 2 - DimensionUtil.dpToPxInt(
                                DIVIDER_PADDING
                            ) / 2,
                            Gravity.BOTTOM or Gravity.END
                        )
                }


                imageView2A.isGone = true
                imageView2B.isGone = true

                imageView3A.isGone = true
                imageView3B.isGone = true
                imageView3C.isGone = true

                imageView4A.isVisible = true
                imageView4B.isVisible = true
                imageView4C.isVisible = true
                imageView4D.isVisible = true
            }
        }
    }

    /**
     * Sets a null click listener on all nine cells, visible or not. onClickItem itself is left
     * unchanged.
     */
    fun clearOnClickListeners() {
        imageView2A.setOnClickListener(null)
        imageView2B.setOnClickListener(null)
        imageView3A.setOnClickListener(null)
        imageView3B.setOnClickListener(null)
        imageView3C.setOnClickListener(null)
        imageView4A.setOnClickListener(null)
        imageView4B.setOnClickListener(null)
        imageView4C.setOnClickListener(null)
        imageView4D.setOnClickListener(null)

    }

    /**
     * Takes one url per cell, in list order. doOnPreDraw runs the block once, just before the next
     * draw, so show() sees the measured size. Each call queues another block that holds the list
     * it was given.
     */
    fun load(urls: List<String>) {
        doOnPreDraw {
            LCLogger.logDebug(
                TAG,
                "show -> doOnPreDraw-> w = $measuredWidth h = $measuredHeight"
            )
            show(urls.size)
            // Branches on the same count as show(), so each url lands in the set that was just
            // made visible. A count of 1 goes to the grid.
            when (urls.size) {
                2 -> {
                    // Indexes 0 and 1 match the click positions given to 2A and 2B, so a tap
                    // reports the index of its url.
                    ImageLoader.instance.load(urls[0], imageView2A)
                    ImageLoader.instance.load(urls[1], imageView2B)
                }
                3 -> {
                    ImageLoader.instance.load(urls[0], imageView3A)
                    ImageLoader.instance.load(urls[1], imageView3B)
                    ImageLoader.instance.load(urls[2], imageView3C)
                }
                4 -> {
                    ImageLoader.instance.load(urls[0], imageView4A)
                    ImageLoader.instance.load(urls[1], imageView4B)
                    ImageLoader.instance.load(urls[2], imageView4C)
                    ImageLoader.instance.load(urls[3], imageView4D)
                }
                // A single url goes into the top-left grid cell. The other three cells are reset
                // to the placeholder.
                1 -> {
                    ImageLoader.instance.load(urls[0], imageView4A)
                    imageView4B.setImageResource(R.drawable.ew)
                    imageView4C.setImageResource(R.drawable.ew)
                    imageView4D.setImageResource(R.drawable.ew)
                }
                else -> {
                    // Reached for an empty list or more than four urls, and no url is loaded. For
                    // example, five urls show the grid with all four cells on the starting
                    // drawable.
                    imageView4A.setImageResource(R.drawable.ew)
                    imageView4B.setImageResource(R.drawable.ew)
                    imageView4C.setImageResource(R.drawable.ew)
                    imageView4D.setImageResource(R.drawable.ew)
                }
            }
        }
    }

    /**
     * Replaces the callback that every cell's click action reads at tap time. Passing null stops
     * taps from reporting without touching the views' own listeners.
     */
    fun setOnItemClickListener(onClickItem: ((Int) -> Unit)?) {
        this.onClickItem = onClickItem
    }
}
