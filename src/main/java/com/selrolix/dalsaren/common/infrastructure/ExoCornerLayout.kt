/*
 * Clips whatever the children draw to a rounded rectangle over the view's measured bounds, with a
 * separate radius for each corner. dispatchDraw rebuilds the path on every pass from the four
 * corner fields, so a change shows on the next redraw. roundCornerRadius writes one value into all
 * four corners.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import unnamed.DimenUtils

class ExoCornerLayout @JvmOverloads constructor(
   context: Context,
   attr: AttributeSet? = null,
   defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr) {

   /**
    * Setting this overwrites all four corner radii, and single corners can still be changed
    * afterwards. Neither setter calls invalidate.
    */
   var roundCornerRadius = DimenUtils.dpToPxF(5)
      set(value) {
         field = value
         tlCornerRadius = value
         trCornerRadius = value
         blCornerRadius = value
         brCornerRadius = value
      }
   var tlCornerRadius = DimenUtils.dpToPxF(5)
   var trCornerRadius = DimenUtils.dpToPxF(5)
   var blCornerRadius = DimenUtils.dpToPxF(5)
   var brCornerRadius = DimenUtils.dpToPxF(5)
   var resizeMode = 0
      set(value) {
         field = value
         requestLayout()
         invalidate()
      }

   private val path = Path()
   private val rect = RectF()

   override fun dispatchDraw(canvas: Canvas) {
      // Kotlin's indexed-set operator calls RectF.set(left, top, right, bottom), so this is set(0,
      // 0, width, height).
      rect[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()

      path.reset()
      // Radii go in x,y pairs in clockwise order from top-left, so bottom-right comes before
      // bottom-left.
      path.addRoundRect(rect,
         floatArrayOf(
            tlCornerRadius, tlCornerRadius, // top-left
            trCornerRadius, trCornerRadius, // top-right
            brCornerRadius, brCornerRadius, // bottom-right
            blCornerRadius, blCornerRadius  // bottom-left
         ),
         Path.Direction.CW)
      // Clipping before super.dispatchDraw limits only the children; the view's own background was
      // drawn earlier and is not clipped.
      canvas.clipPath(path)
      super.dispatchDraw(canvas)
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
   }
}
