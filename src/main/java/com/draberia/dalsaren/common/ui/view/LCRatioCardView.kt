/*
 * A CardView that, once a ratio is set, makes one side follow the other. With baseInWidth the
 * height becomes width / whRatio, otherwise the width becomes height × whRatio. The ratio comes
 * from the XML attribute or from assigning whRatio, whose setter turns ratio mode on.
 */
package com.draberia.dalsaren.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.selrolix.dalsaren.common.R

class LCRatioCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
  var openRatio = false
  //默认是以宽度为基准
  var baseInWidth = true
  var whRatio = 1f
    set(value) {
      field = value
      openRatio = true
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (openRatio) {
      // getDefaultSize with a minimum of 0 takes the spec size for AT_MOST and EXACTLY and 0 for
      // UNSPECIFIED, so an unspecified base side yields 0.
      val widthSize = View.getDefaultSize(0, widthMeasureSpec)
      val heightSize = View.getDefaultSize(0, heightMeasureSpec)
      setMeasuredDimension(widthSize, heightSize)
      val width = measuredWidth
      val height = measuredHeight
      if (baseInWidth) {
        // For example, width 300 with whRatio 1.5 gives an exact height of 200, and the width spec
        // is passed on unchanged.
        super.onMeasure(
          widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
            (width / whRatio).toInt(),
            View.MeasureSpec.EXACTLY
          )
        )
      } else {
        super.onMeasure(
          View.MeasureSpec.makeMeasureSpec(
            (height * whRatio).toInt(),
            View.MeasureSpec.EXACTLY
          ), heightMeasureSpec
        )
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  init {
    val typedArray =
      context.obtainStyledAttributes(attrs, R.styleable.LCRatioCardView, defStyleAttr, 0)
    // This goes through the setter, so openRatio is true only when the attribute is present.
    if (typedArray.hasValue(R.styleable.LCRatioCardView_ratio)) {
      whRatio = typedArray.getFloat(R.styleable.LCRatioCardView_ratio, whRatio)
    }
    baseInWidth = typedArray.getBoolean(R.styleable.LCRatioCardView_isBaseInWidth, baseInWidth)
    typedArray.recycle()
  }
}
