/*
 * Paints a shape whose top edge is an upward-bulging quadratic curve over a rectangle filling the
 * rest of the view, using a vertical gradient. init reads the colors and edge height from XML,
 * onSizeChanged stores the size and builds the shader, and onDraw uses both.
 */
package com.draberia.dalsaren.common.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.selrolix.dalsaren.common.R

@SuppressLint("Recycle", "CustomViewStyleable")
class ArcView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  private var viewWidth = 0
  private var viewHeight = 0
  private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var arcStartColor = 0xffffffff.toInt()
  private var arcEndColor = 0xffffffff.toInt()
  private var arcHeight = 0f

  init {
    val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LcArcView)
    // The curve meets the left and right edges at arcHeight, and the default 0 starts them at the
    // top.
    arcHeight = typedArray.getDimension(R.styleable.LcArcView_arcHeight, arcHeight)
    arcStartColor = typedArray.getColor(R.styleable.LcArcView_arcStartColor, arcStartColor)
    arcEndColor = typedArray.getColor(R.styleable.LcArcView_arcEndColor, 0xffffffff.toInt())
    arcPaint.style = Paint.Style.FILL
    arcPaint.strokeCap = Paint.Cap.ROUND
    arcPaint.strokeJoin = Paint.Join.ROUND
  }

  @SuppressLint("DrawAllocation")
  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // A control point at the top center puts the curve's middle at y = arcHeight / 2, so for
    // arcHeight 40 the peak sits at y 20.
    val path = Path()
    // 移动到左上角的位置
    path.moveTo(0f, arcHeight)
    // 绘制弧形部分
    path.quadTo(
      viewWidth * 0.5f,
      0f,
      viewWidth.toFloat(),
      arcHeight
    )
    // 绘制矩形部分
    path.lineTo(viewWidth.toFloat(), viewHeight.toFloat())
    path.lineTo(0f, viewHeight.toFloat())
    path.close() // 闭合路径
    canvas.drawPath(path, arcPaint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewWidth = w
    viewHeight = h
    // The gradient runs from arcStartColor at the top to arcEndColor at the bottom and is rebuilt
    // whenever the size changes.
    arcPaint.shader =
      LinearGradient(0f, 0f, 0f, h.toFloat(), arcStartColor, arcEndColor, Shader.TileMode.CLAMP)
  }
}
