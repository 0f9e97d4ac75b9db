/*
 * Draws a speech-bubble frame around exactly one child: a rounded rectangle plus a small
 * triangular arrow on the end or bottom edge. onMeasure adds arrowHeight to the width so the end
 * arrow has room. It then forces the child's gravity to CENTER and measures the child again
 * against the final size. layoutChildren places the child at its padding and margins from the
 * top-left corner. onDraw rebuilds the shared path on every frame and fills both shapes with one
 * paint.
 */
package com.selrolix.dalsaren.ui.infrastructure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import kotlin.math.max

class BubbleLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  FrameLayout(context, attrs, defStyleAttr) {

  /**
   * 边线和三角形的颜色
   */
  var lineColor = Color.parseColor("#2BBBEE")
    set(value) {
      // The paint is updated at once, so the next draw uses the new color.
      field = value
      paint.color = value
    }

  /**
   * 实心气泡的颜色
   */
  var bgColor = Color.BLACK

  /**
   * 三角形的高
   */
  var arrowHeight = dp2px(3f)

  /**
   * 三角形的宽
   */
  var arrowWidth = dp2px(6f)

  /**
   * 三角形圆角的弧度
   */
  var arrowCorner = dp2px(10f)

  /**
   * 边线的宽度
   */
  var lineWidth = dp2px(0f)

  /**
   * 气泡的圆角弧度
   */
  var corner = dp2px(8f)

  /**
   * Converts dp to pixels with the display density; at density 2.0, dp2px(8f) gives 16f.
   */
  private fun dp2px(value: Float): Float {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      value,
      context.resources.displayMetrics
    )
  }

  private fun sp2px(value: Float): Float {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP,
      value,
      context.resources.displayMetrics
    )
  }

  /**
   * offset is the x of the bottom arrow's left base corner; gravity picks the arrow side, and only
   * BOTTOM and END build an arrow.
   */
  var offset = 0f
  var gravity = Gravity.END

  private val arrowCornerPathEffect = CornerPathEffect(arrowCorner)
  private val path = Path()
  private val rectF = RectF()

  /**
   * One paint serves the rectangle, the arrow and the plain outline, so any change to it carries
   * into every later draw.
   */
  private val paint = Paint().apply {
    isAntiAlias = true
    color = lineColor
    style = Paint.Style.FILL_AND_STROKE
    strokeWidth = lineWidth
    strokeJoin = Paint.Join.ROUND
    strokeCap = Paint.Cap.ROUND
  }

  init {
    setWillNotDraw(false)
  }

  override fun onDraw(canvas: Canvas) {
    path.reset()
    // With rounded corners, the rectangle leaves a strip arrowHeight thick for the arrow. With a
    // 100x40 view and an arrowHeight of 6px, END gives a rectangle of 0..94 by 0..40.
    if (corner > 0) {
      when (gravity) {
        Gravity.BOTTOM -> {
          rectF.set(
            0f,
            0f,
            width.toFloat(),
            height - this.arrowHeight
          )
          generateArrowPathBottom()
        }
        Gravity.END -> {
          rectF.set(
            0f,
            0f,
            width - this.arrowHeight,
            height.toFloat()
          )
          generateArrowPathEnd()
        }
      }
      canvas.drawRoundRect(
        rectF, corner,
        corner, paint
      )
      // These settings stay on the paint, so from the second frame on, the rounded rectangle is
      // also drawn with a 1dp stroke.
      paint.style = Paint.Style.FILL_AND_STROKE
      paint.strokeWidth = dp2px(1f)
      canvas.drawPath(path, paint)
    } else {
      // Only END builds an outline here; for BOTTOM the path stays empty after reset, so nothing
      // is drawn.
      paint.pathEffect = null
      if (gravity == Gravity.END) {
        generateRectanglePathEnd()
      }
      canvas.drawPath(path, paint)
    }
  }

  /**
   * The parent's left and top are handed on, but layoutChildren places the child only from this
   * view's own padding and margins.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    layoutChildren(left, top, right, bottom)
  }

  private fun generateArrowPathEnd() {
    path.apply {
      // The base lies on x = width - arrowHeight, centered by integer height / 2, with the tip 1dp
      // inside the right edge. With height 40 and arrowWidth 12px, the base spans y 14 to 26 and
      // the tip sits at y 20.
      moveTo((width - arrowHeight).toFloat(), (height / 2).toFloat() - arrowWidth / 2)
      lineTo((width - dp2px(1f)).toFloat(), (height / 2).toFloat())
      lineTo(
        (width - arrowHeight).toFloat(),
        (height / 2) + (arrowWidth / 2).toFloat()
      )
      close()
    }
  }

  private fun generateArrowPathBottom() {
    path.apply {
      // The base lies on the rectangle's bottom edge, from offset to offset + arrowWidth, with the
      // tip at the view's bottom, midway across.
      moveTo(offset, height - arrowHeight)
      lineTo(arrowWidth / 2 + offset, height.toFloat())
      lineTo(offset + arrowWidth, height - arrowHeight)
      close()
    }
  }

  private fun generateRectanglePathEnd() {
    path.apply {
      // Every point is inset by half the line width, so the stroke stays inside the view; the
      // arrow's tip sits at width - lineWidth / 2.
      moveTo(lineWidth / 2, lineWidth / 2)
      lineTo(width - arrowHeight, lineWidth / 2)
      lineTo(width - arrowHeight, (height / 2) - arrowWidth / 2)
      lineTo(width - lineWidth / 2, (height / 2).toFloat())
      lineTo(width - arrowHeight, (height / 2) + arrowWidth / 2)
      lineTo(width - arrowHeight, height - lineWidth / 2)
      lineTo(lineWidth / 2, height - lineWidth / 2)
      lineTo(lineWidth / 2, lineWidth / 2)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Exactly one child is required: with none, getChildAt(0) returns null and reading its
    // visibility throws.
    if (childCount > 1) {
      throw IllegalArgumentException("childCount must is 1")
    }
    val child = getChildAt(0)
    var childWidth = 0
    var childHeight = 0
    var childState = 0
    if (child.visibility != GONE) {
      measureChildWithMargins(
        child, widthMeasureSpec, 0, heightMeasureSpec, 0
      )
      val lp = child.layoutParams as LayoutParams
      childWidth = max(0, child.measuredWidth + lp.leftMargin + lp.rightMargin)
      childHeight = max(0, child.measuredHeight + lp.topMargin + lp.bottomMargin)
      childState = combineMeasuredStates(childState, child.measuredState)
    }
    // Padding is added on both axes, but arrowHeight only on the width; with no padding, a 100x40
    // child yields a 106x40 request when arrowHeight is 6px.
    val marginHorizontal = paddingLeft + paddingRight
    val marginVertical = paddingTop + paddingBottom
    childWidth += marginHorizontal
    childHeight += marginVertical

    childWidth += arrowHeight.toInt()

    childHeight = childHeight.coerceAtLeast(this.suggestedMinimumHeight)
    childWidth = childWidth.coerceAtLeast(this.suggestedMinimumWidth)

    // The height state is shifted by MEASURED_HEIGHT_STATE_SHIFT, so a too-small flag lands in the
    // height bits.
    setMeasuredDimension(
      resolveSizeAndState(childWidth, widthMeasureSpec, childState),
      resolveSizeAndState(
        childHeight,
        heightMeasureSpec,
        childState shl MEASURED_HEIGHT_STATE_SHIFT
      )
    )

    val layoutParams = child.layoutParams as LayoutParams
    if (layoutParams.gravity != Gravity.CENTER) {
      layoutParams.gravity = Gravity.CENTER
    }
    // In the second pass, a MATCH_PARENT child gets exactly what is left after padding, margins
    // and, on the width, the arrow. A measured width of 106 with a 6px arrow gives the child
    // exactly 100. Other sizes go through getChildMeasureSpec with the same deductions.
    child.measure(
      when (layoutParams.width) {
        LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(
          max(
            0f,
            measuredWidth.toFloat() - paddingLeft - paddingRight - arrowHeight - layoutParams.leftMargin - layoutParams.rightMargin
          ).toInt(),
          MeasureSpec.EXACTLY
        )
        else -> getChildMeasureSpec(
          widthMeasureSpec,
          (marginHorizontal + arrowHeight).toInt() + layoutParams.leftMargin + layoutParams.rightMargin,
          layoutParams.width
        )
      },
      when (layoutParams.height) {
        LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(
          max(
            0f,
            measuredHeight.toFloat() - paddingTop - paddingBottom - layoutParams.topMargin - layoutParams.bottomMargin
          ).toInt(),
          MeasureSpec.EXACTLY
        )
        else -> getChildMeasureSpec(
          heightMeasureSpec,
          marginVertical + layoutParams.topMargin + layoutParams.bottomMargin,
          layoutParams.height
        )
      },
    )
  }

  /**
   * The child keeps its measured size, so any extra width, including the arrow's room, stays free
   * on the right.
   */
  private fun layoutChildren(left: Int, top: Int, right: Int, bottom: Int) {
    val child = getChildAt(0)
    if (child.visibility == GONE) {
      return
    }
    val lp = child.layoutParams as LayoutParams

    val width = child.measuredWidth
    val height = child.measuredHeight
    val lc = 0 + paddingLeft + lp.leftMargin
    val tc = 0 + paddingTop + lp.topMargin
    child.layout(
      lc, tc, lc + width, tc + height
    )
  }
}
