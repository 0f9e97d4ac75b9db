/*
 * Builds a plan-completion screen as a vertical LinearLayout: a square rounded image, a bold
 * headline, a message line, a flexible spacer and a pill-shaped button. The child views are
 * created lazily, but init adds all of them, so they exist once construction ends, and the order
 * of addView calls is their top-to-bottom order. Callers assign darkMode to swap the background
 * and title colors. They call bind to load the image, rewrite the message with the plan name and
 * attach the button's click handler.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.lcactionbar.R
import kotlin.LazyThreadSafetyMode

@SuppressLint("SetTextI18n")
class PlanCompletedView
@JvmOverloads
constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, set, defStyleAttr) {

    // The setter runs only on assignment, so the view has no background color of its own until
    // darkMode is set. The button keeps its fixed colors in both modes.
    var darkMode = false
        set(value) {
            field = value
            if (value) {
                title1.setTextColor(Color.WHITE)
                title2.setTextColor(Color.WHITE)
                setBackgroundColor(AOSPUtils.getColor(R.color.colorPrimary))
            } else {
                setBackgroundColor(Color.WHITE)
                title1.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
                title2.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }

    // The image is square, with each side equal to screen width minus 48dp, which matches the 24dp
    // left and right padding set in init. For example, a 1080px screen at density 3 gives a 936px
    // square.
    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
        LCPrettyImageView(context).apply {
            roundCornerRadius = DimensionUtil.dpToPxFloat(7)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(
                screenWidth() - DimensionUtil.dpToPxInt(48),
                screenWidth() - DimensionUtil.dpToPxInt(48)
            )
        }
    }

    private val title1 by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            layoutParams = LayoutParams(ViewUtil.matchWrapParams)
            text = "你做到了！"
            setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            textSize = 21f
            setPadding(0, DimensionUtil.dpToPxInt(30), 0, 0)
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    // This default sentence is replaced whenever bind runs.
    private val title2 by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setPadding(0, DimensionUtil.dpToPxInt(20), 0, 0)
            layoutParams = LayoutParams(ViewUtil.matchWrapParams)
            text = "祝贺你已完成21天早餐计划。与朋友分享你的成果吧！"
            gravity = Gravity.CENTER
            textSize = 15f
            setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
    }

    private val button by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            layoutParams = LayoutParams(ViewUtil.matchWrapParams).apply {
                setMargins(0, DimensionUtil.dpToPxInt(30), 0, 0)
            }
            text = "已完成"
            gravity = Gravity.CENTER
            textSize = 17f
            setPadding(0, DimensionUtil.dpToPxInt(13), 0, DimensionUtil.dpToPxInt(13))
            setTextColor(Color.WHITE)
            typeface = Typeface.DEFAULT_BOLD
            setRoundedBackground(
                parseColorSafely("#1EB7F3"),
                DimensionUtil.dpToPxFloat(25)
            )
        }
    }

    init {
        orientation = VERTICAL

        addView(imageView)
        addView(title1)
        addView(title2)
        // Weighted spacer that pushes the button to the bottom
        val space = View(context).apply {
            layoutParams = LayoutParams(0, 0).apply {
                weight = 1f
            }
        }
        addView(space)
        addView(button)

        setPadding(
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(10),
            DimensionUtil.dpToPxInt(24),
            DimensionUtil.dpToPxInt(30)
        )
    }

    // A null url is passed on as an empty string. The plan text is inserted into the message
    // sentence, and a null listener removes any earlier click handler.
    fun bind(url: String?, plan: String, listener: OnClickListener?) {
        imageView.loadImage(url ?: "")
        title2.text = "祝贺你已完成$plan。与朋友分享你的成果吧！"
        button.setOnClickListener(listener)
    }

    companion object
}
