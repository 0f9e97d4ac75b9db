/*
 * Frame layout that sizes one side from the other by whRatio, taken as width over height. It first
 * measures against the incoming specs, then passes an exact size for the dependent side to the
 * FrameLayout measure pass.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class RatioLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attr, defStyleAttr) {
    var whRatio = 1f
    var baseInWidth = true
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 确定测量出来的宽高是我们想要的
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
        // 宽
        val width = measuredWidth
        // 高
        val height = measuredHeight
        // Example: width 300 and whRatio 1.5 give an exact height of 200; the other branch with
        // height 200 gives width 300.
        if (baseInWidth) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((width / whRatio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((height * whRatio).toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        }
    }
}
