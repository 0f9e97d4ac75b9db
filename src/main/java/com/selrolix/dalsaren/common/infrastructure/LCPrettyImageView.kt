/*
 * An image view that clips its drawable to a circle or a rounded rectangle, optionally with a
 * stroked border and, for circles, a small filled dot. The constructor reads styled attributes
 * into the public fields, then creates the paints and paths from them. onMeasure makes the view
 * square for circles and records the size, onSizeChanged resets and rebuilds the clip paths, and
 * onDraw fills those paths with a bitmap shader made from the current drawable. Paths are rebuilt
 * only in onSizeChanged and the paints copy colors and widths once in initPaints, so changing
 * these public fields later has no visible effect until those steps run again.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.LCLogger

import kotlin.math.min
import kotlin.math.sqrt

/**
 * Replaces ImageView drawing entirely: onDraw never calls super, so scaleType and the image matrix
 * are not applied.
 */
class LCPrettyImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    /**
     * Reused for every shader built in getBitmapShader; setScale overwrites it each time.
     */
    private lateinit var shaderMatrix: Matrix
    private lateinit var bitmapPaint: Paint
    private lateinit var borderPaint: Paint
    private lateinit var circleDotPaint: Paint

    /**
     * Stroked with borderPaint; used only when mShowBorder is true.
     */
    private lateinit var borderPath: Path
    /**
     * Filled with the image shader; both paths are appended to, so they must be reset before each
     * rebuild.
     */
    private lateinit var shapePath: Path
    var mCircleDotRadius = 20f
    var mCircleDotColor = Color.RED
    var mShowCircleDot = false
    var mShowBorder = false
    var mBorderColor = Color.WHITE
    var mBorderWidth = 0f
    /**
     * Sets the x and y radius of one corner to the same value, in pixels as given; no dp
     * conversion happens here.
     */
    var rightBottomRadio = 0f
        set(value) {
            field = value
            mRightBottomRadiusX =
                rightBottomRadio
            mRightBottomRadiusY = rightBottomRadio
        }
    var leftBottomRadio = 0f
        set(value) {
            field = value
            mLeftBottomRadiusX =
                leftBottomRadio
            mLeftBottomRadiusY = leftBottomRadio
        }
    var lefTopRadio = 0f
        set(value) {
            field = value
            mLeftTopRadiusX =
                lefTopRadio
            mLeftTopRadiusY = lefTopRadio
        }
    var rightTopRadio = 0f
        set(value) {
            field = value
            mRightTopRadiusX =
                rightTopRadio
            mRightTopRadiusY = rightTopRadio
        }
    /**
     * Overwrites all eight corner radii at once, in pixels.
     */
    var roundCornerRadius = 0f
        set(value) {
            field = value
            mLeftTopRadiusX =
                roundCornerRadius
            mLeftTopRadiusY = roundCornerRadius
            mRightTopRadiusX =
                roundCornerRadius
            mRightTopRadiusY = roundCornerRadius
            mLeftBottomRadiusX =
                roundCornerRadius
            mLeftBottomRadiusY = roundCornerRadius
            mRightBottomRadiusX =
                roundCornerRadius
            mRightBottomRadiusY = roundCornerRadius
        }
    /**
     * Starts as SHAPE_TYPE_ROUND; a value that is neither constant builds no path and draws
     * nothing.
     */
    var mShapeType = 1

    /**
     * Defaults used only until onMeasure runs; for circles only viewWidth is updated and
     * viewHeight keeps its old value.
     */
    private var viewWidth = 200
    private var viewHeight = 200
    /**
     * Half the side of the square view in circle mode; all circle geometry is centred at (radius,
     * radius).
     */
    private var radius = 100f
    var mLeftTopRadiusX = 0f
    var mLeftTopRadiusY = 0f
    var mRightTopRadiusX = 0f
    var mRightTopRadiusY = 0f
    var mRightBottomRadiusX = 0f
    var mRightBottomRadiusY = 0f
    var mLeftBottomRadiusX = 0f
    var mLeftBottomRadiusY = 0f

    companion object {
        const val SHAPE_TYPE_CIRCLE = 0
        const val SHAPE_TYPE_ROUND = 1
    }

    /**
     * initAttrs must run before initPaints because the paints copy the border color, border width
     * and dot color.
     */
    init {
        initAttrs(context, attributeSet, defStyleAttr)
        initPaints()
        // Treats roundCornerRadius as dp; assigning it runs the setter, which already writes all
        // eight radii, and the lines that follow write the same values again.
        if (roundCornerRadius > 0) {
            roundCornerRadius =
                dpToPx(roundCornerRadius)
            mLeftTopRadiusX = roundCornerRadius
            mLeftTopRadiusY = roundCornerRadius
            mRightTopRadiusX = roundCornerRadius
            mRightTopRadiusY = roundCornerRadius
            mLeftBottomRadiusX = roundCornerRadius
            mLeftBottomRadiusY = roundCornerRadius
            mRightBottomRadiusX = roundCornerRadius
            mRightBottomRadiusY = roundCornerRadius
        }
    }

    /**
     * Builds a shader that covers the shape with no translation, so overflow is cropped at the
     * right and bottom. Circle example: viewWidth 200 and a 400x300 bitmap give scale 200/300 ≈
     * 0.667, so the bitmap becomes 267x200. Round example: a 300x200 view and a 150x150 bitmap
     * give max(2.0, 1.33) = 2, so it becomes 300x300. CLAMP repeats edge pixels if the scaled
     * image falls short.
     */
    private fun getBitmapShader(): BitmapShader {
        val drawableBitmap = drawableToBitmap(drawable)
        val bitmapShader =
            BitmapShader(drawableBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        var scale = 1.0f
        // The circle scale uses the shorter bitmap side, so the image fills the square in both
        // directions.
        if (mShapeType == SHAPE_TYPE_CIRCLE) {
            scale = viewWidth * 1.0f / drawableBitmap.width.coerceAtMost(drawableBitmap.height)
        } else if (mShapeType == SHAPE_TYPE_ROUND && (width != drawableBitmap.width || height != drawableBitmap.height)) {
            scale = (width * 1.0f / drawableBitmap.width).coerceAtLeast(
                height * 1.0f / drawableBitmap.height
            )
        }
        shaderMatrix.setScale(scale, scale)
        bitmapShader.setLocalMatrix(shaderMatrix)
        return bitmapShader
    }


    private fun initPaints() {
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = mBorderColor
            strokeCap = Paint.Cap.ROUND
            strokeWidth = mBorderWidth
        }

        circleDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = mCircleDotColor
        }
        shapePath = Path()
        borderPath = Path()
        shaderMatrix = Matrix()
    }

    /**
     * Only attributes present in XML or the style come back from getIndex, so fields with no
     * attribute keep their initial values. getDimension already returns pixels.
     */
    private fun initAttrs(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        val attrs = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.LCPrettyImageView,
            defStyleAttr,
            0
        )
        val indexCount = attrs.indexCount
        (0 until indexCount).map { attrs.getIndex(it) }.forEach {
            when (it) {
                R.styleable.LCPrettyImageView_border_color -> {
                    mBorderColor = attrs.getColor(it, Color.parseColor("#ff0000"))
                }
                R.styleable.LCPrettyImageView_border_width -> {
                    mBorderWidth = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_corner_dot_color -> {
                    mCircleDotColor = attrs.getColor(it, Color.parseColor("#ff0000"))
                }
                R.styleable.LCPrettyImageView_corner_dot_radius -> {
                    mCircleDotRadius = attrs.getDimension(it, dpToPx(5f))
                }
                R.styleable.LCPrettyImageView_round_corner_bottom_left_x -> {
                    mLeftBottomRadiusX = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_bottom_left_y -> {
                    mLeftBottomRadiusY = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_top_left_x -> {
                    mLeftTopRadiusX = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_top_left_y -> {
                    mLeftTopRadiusY = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_bottom_right_x -> {
                    mRightBottomRadiusX = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_bottom_right_y -> {
                    mRightBottomRadiusY = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_top_right_x -> {
                    mRightTopRadiusX = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_round_corner_top_right_y -> {
                    mRightTopRadiusY = attrs.getDimension(it, dpToPx(0f))
                }
                R.styleable.LCPrettyImageView_shape_type -> {
                    // Any value other than the two constants falls back to a circle.
                    mShapeType = if (attrs.getInt(it, SHAPE_TYPE_CIRCLE) == SHAPE_TYPE_CIRCLE) {
                        SHAPE_TYPE_CIRCLE
                    } else if (attrs.getInt(it, SHAPE_TYPE_CIRCLE) == SHAPE_TYPE_ROUND) {
                        SHAPE_TYPE_ROUND
                    } else {
                        SHAPE_TYPE_CIRCLE
                    }
                }
                R.styleable.LCPrettyImageView_show_border -> {
                    mShowBorder = attrs.getBoolean(it, false)
                }
                R.styleable.LCPrettyImageView_show_corner_dot -> {
                    mShowCircleDot = attrs.getBoolean(it, false)
                }
            }
        }
        // The TypedArray is shared and must be recycled after reading.
        attrs.recycle()
    }


    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new ARGB
     * bitmap at its intrinsic size; a drawable with no intrinsic size, such as a color drawable,
     * falls back to the measured view size, and then to 100 pixels if that is still zero.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val w: Int = if (drawable.intrinsicWidth <= 0) {
            measuredWidth
        } else {
            drawable.intrinsicWidth
        }
        val h: Int = if (drawable.intrinsicHeight <= 0) {
            measuredHeight
        } else {
            drawable.intrinsicHeight
        }
        LCLogger.logInfo("LCPrettyImageView", "w = $w,h = $h")
        val safeW = if (w > 0) w else 100
        val safeH = if (h > 0) h else 100
        // ARGB_8888 keeps the alpha channel, so transparent areas of the drawable stay
        // transparent.
        val bitmap = Bitmap.createBitmap(
            safeW,
            safeH, Bitmap.Config.ARGB_8888
        )
        // Bounds must be set before draw, because a drawable renders into its bounds and those may
        // be empty.
        drawable.setBounds(0, 0, safeW, safeH)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }


    /**
     * With radius 100 the centre is about (170.7, 29.3); drawn after the image so it sits on top.
     */
    private fun drawCircleDot(canvas: Canvas?) {
        // The dot sits on the circle's edge at the top-right 45° point.
        canvas?.drawCircle(
            (radius + radius * (sqrt(2.0) / 2f)).toFloat(),
            (radius - radius * (sqrt(2.0) / 2f)).toFloat(),
            mCircleDotRadius,
            circleDotPaint
        )
    }

    /**
     * Converts using the current display density; at density 2.0, 5 dp becomes 10 px.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    /**
     * Radii go in Path order: top-left, top-right, bottom-right, bottom-left, each as an x,y pair.
     * Without a border the shape fills the whole view.
     */
    private fun buildRoundRectPath() {
        if (mShowBorder.not()) {
            shapePath.addRoundRect(
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                floatArrayOf(
                    mLeftTopRadiusX, mLeftTopRadiusY,
                    mRightTopRadiusX, mRightTopRadiusY,
                    mRightBottomRadiusX, mRightBottomRadiusY,
                    mLeftBottomRadiusX, mLeftBottomRadiusY
                ),
                Path.Direction.CW
            )
        } else {
            // A stroke is centred on its path, so insetting by half the width keeps the stroke
            // inside the view; shrinking the radii by the same amount keeps its outer edge on the
            // original corner curve. Example: width 4, a 100x60 view and radius 12 give the rect
            // (2,2,98,58) with radii 10.
            borderPath.addRoundRect(
                RectF(
                    mBorderWidth / 2,
                    mBorderWidth / 2,
                    viewWidth.toFloat() - mBorderWidth / 2,
                    viewHeight.toFloat() - mBorderWidth / 2
                ),
                floatArrayOf(
                    mLeftTopRadiusX - mBorderWidth / 2.toFloat(),
                    mLeftTopRadiusY - mBorderWidth / 2.toFloat(),
                    mRightTopRadiusX - mBorderWidth / 2.toFloat(),
                    mRightTopRadiusY - mBorderWidth / 2.toFloat(),
                    mRightBottomRadiusX - mBorderWidth / 2.toFloat(),
                    mRightBottomRadiusY - mBorderWidth / 2.toFloat(),
                    mLeftBottomRadiusX - mBorderWidth / 2.toFloat(),
                    mLeftBottomRadiusY - mBorderWidth / 2.toFloat(),
                ),
                Path.Direction.CW
            )
            // The image sits just inside the stroke: with the same example the rect is (4,4,96,56)
            // with radii 8.
            shapePath.addRoundRect(
                RectF(
                    mBorderWidth,
                    mBorderWidth,
                    viewWidth.toFloat() - mBorderWidth,
                    viewHeight.toFloat() - mBorderWidth
                ),
                floatArrayOf(
                    mLeftTopRadiusX - mBorderWidth,
                    mLeftTopRadiusY - mBorderWidth,
                    mRightTopRadiusX - mBorderWidth,
                    mRightTopRadiusY - mBorderWidth,
                    mRightBottomRadiusX - mBorderWidth,
                    mRightBottomRadiusY - mBorderWidth,
                    mLeftBottomRadiusX - mBorderWidth,
                    mLeftBottomRadiusY - mBorderWidth,
                ),
                Path.Direction.CW
            )
        }
    }

    /**
     * Example: radius 100 and border 6 give an image circle of radius 94 and a border path of
     * radius 97, so the 6 px stroke covers 94 to 100.
     */
    private fun buildCirclePath() {
        if (mShowBorder.not()) {
            shapePath.addCircle(radius, radius, radius, Path.Direction.CW)

        } else {
            shapePath.addCircle(radius, radius, radius - mBorderWidth, Path.Direction.CW)
            borderPath.addCircle(
                radius,
                radius,
                radius - mBorderWidth / 2,
                Path.Direction.CW
            )
        }
    }

    /**
     * Without a drawable nothing is drawn, not even the border.
     */
    override fun onDraw(canvas: Canvas?) {
        if (drawable == null) {
            return
        }
        // The shader is rebuilt on every draw, so a non-bitmap drawable is rendered into a new
        // bitmap on each frame.
        bitmapPaint.shader = getBitmapShader()
        // The border is drawn first; the image then covers only the inner shape, so the two do not
        // overlap.
        if (mShowBorder) {
            canvas?.drawPath(borderPath, borderPaint)
        }
        when (mShapeType) {
            SHAPE_TYPE_CIRCLE -> {
                canvas?.drawPath(shapePath, bitmapPaint)
                if (mShowCircleDot) {
                    drawCircleDot(canvas)
                }
            }
            SHAPE_TYPE_ROUND -> {
                canvas?.drawPath(shapePath, bitmapPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A circle needs a square: a 300x200 measurement becomes 200x200 with radius 100.
        if (mShapeType == SHAPE_TYPE_CIRCLE) {
            val r = min(measuredWidth, measuredHeight)
            viewWidth = r
            radius = viewWidth / 2.0f
            setMeasuredDimension(r, r)
        } else {
            // The round shape keeps whatever size the parent measured.
            viewWidth = measuredWidth
            viewHeight = measuredHeight
        }
    }

    /**
     * Runs after layout with the final size, so the paths always match the view that is drawn.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both paths are cleared first, because addCircle and addRoundRect append to the existing
        // contour.
        borderPath.reset()
        shapePath.reset()
        when (mShapeType) {
            SHAPE_TYPE_CIRCLE -> {
                buildCirclePath()
            }
            SHAPE_TYPE_ROUND -> {
                // The round shape takes the final laid-out size here, overriding the values from
                // onMeasure; circles keep the radius set in onMeasure.
                viewWidth = w
                viewHeight = h
                buildRoundRectPath()
            }
        }
    }
}
