/*
 * A FrameLayout that shows a single centred, centre-cropped ImageView as a square icon. Its size
 * and drawable come first from the constructor arguments (25 dp and 0 by default). Attributes from
 * the LanfanIconWrapper styleable replace them when present, and setImageResource later changes
 * only the drawable.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil

//icon容器
class LanfanIconWrapper @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null,
    defStyleAttr: Int = 0, private var iconSize: Int = DimensionUtil.dpToPxInt(25), private var iconResId: Int = 0
) :
    FrameLayout(context, attr, defStyleAttr) {

    /**
     * Created during property initialisation, which runs before the init block that sizes it and
     * adds it.
     */
    val srcImageView: ImageView =
        ImageView(context).also { it.scaleType = ImageView.ScaleType.CENTER_CROP }
    fun setImageResource(res: Int) {
        srcImageView.setImageResource(res)
    }

    init {
        val a = context.obtainStyledAttributes(attr, R.styleable.LanfanIconWrapper, defStyleAttr, 0)
        //获取容器属性
        with(a) {
            // Attributes are read by styleable index: 0 for size and 1 for the drawable. Each
            // falls back to the constructor value when absent.
            iconSize = getDimension(0, iconSize.toFloat()).toInt()
            iconResId = getResourceId(1, iconResId)
            a.recycle()
        }
        val iconStyle = LayoutParams(iconSize, iconSize).also { it.gravity = Gravity.CENTER }
        //兰饭icon
        srcImageView.layoutParams = iconStyle
        srcImageView.setImageResource(iconResId)
        // Adds the icon without requesting a new layout pass.
        addViewInLayout(srcImageView, -1, iconStyle)
    }

}
