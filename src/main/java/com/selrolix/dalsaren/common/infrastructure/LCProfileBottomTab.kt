/*
 * Builds a bottom-bar tab in code, implementing IBottomTab. A round avatar with a selection ring
 * drawn over it sits in a vertical column, a title is anchored to the bottom, and a small dot is
 * placed at a fixed offset. setSelected drives both ring visibility and title colour, and setDark
 * swaps the ring drawable. setImageView loads the avatar through ImageLoader, using the view tag
 * to skip repeat URLs.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import ixraria.lu.bottombar.IBottomTab

class LCProfileBottomTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBottomTab {

    private val titleView: AppCompatTextView
    private val dotView: View
    private val selectedIndicator: View
    private val imageView: RoundedImageView
    /**
     * Avatar edge length in dp; 21 dp becomes px through DimensionUtil.dpToPxInt.
     */
    private val iconSize = 21
    /**
     * Serves as both the dot's edge length and the extra size of the ring.
     */
    private val iconBottom = 5
    /**
     * 21 + 5 = 26 dp, so the centred ring extends 2.5 dp beyond the avatar on each side.
     */
    private val indicatorSize = iconSize + iconBottom
    /**
     * Holds only the value from the last setDark call and starts false; the ring chosen in init
     * comes from DarkModelUtil instead.
     */
    private var dark = false

    init {
        imageView = RoundedImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.layoutParams =
                LayoutParams(DimensionUtil.dpToPxInt(iconSize), DimensionUtil.dpToPxInt(iconSize)).also { p ->
                    p.gravity = Gravity.CENTER
                }
            it.isOval = true
        }
        selectedIndicator = View(context).also {
            it.layoutParams =
                LayoutParams(DimensionUtil.dpToPxInt(indicatorSize), DimensionUtil.dpToPxInt(indicatorSize)).also { p ->
                    p.gravity = Gravity.CENTER
                }
            if (DarkModelUtil.isDarkMode()) {
                it.setBackgroundResource(R.drawable.common_indicator_dark)
            } else {
                it.setBackgroundResource(R.drawable.common_indicator)
            }
        }
        dotView = View(context).also {
            it.setBackgroundResource(R.drawable.tab_dot)
            val params = LayoutParams(DimensionUtil.dpToPxInt(iconBottom), DimensionUtil.dpToPxInt(iconBottom)).also { p ->
                p.gravity = Gravity.TOP or Gravity.START
                // The left margin puts the dot's left edge at the right edge of a ring centred in
                // a quarter-screen-wide cell. For example, on a 1080 px screen at density 3 the
                // ring is 78 px, giving (270 − 78) / 2 + 78 = 174 px. The dot is 10 dp from the
                // top.
                p.setMargins(
                    ((screenWidth() / 4 - DimensionUtil.dpToPxInt(indicatorSize)) / 2 + DimensionUtil.dpToPxInt(indicatorSize)),
                    DimensionUtil.dpToPxInt(10),
                    0, 0
                )
            }
            it.layoutParams = params
        }
        titleView = AppCompatTextView(context).also {
            val params = LayoutParams(ViewUtil.titleParams()).also { p ->
                p.setMargins(0, 0, 0, DimensionUtil.dpToPxInt(3.5))
                p.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            it.layoutParams = params
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            it.text = "我的"
        }
        val contain = LinearLayout(context).also { linear ->
            linear.layoutParams = ViewUtil.containerParams()
            linear.setPadding(0, DimensionUtil.dpToPxInt(7.5), 0, 0)
            linear.layoutParams = ViewUtil.containerParams()
            linear.orientation = LinearLayout.VERTICAL
            linear.gravity = Gravity.CENTER_HORIZONTAL
            // The ring is added after the avatar, so it draws on top of it.
            FrameLayout(context).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewUtil.layoutWidth(),
                    ViewUtil.layoutHeight()
                )
                it.addView(imageView, -1, imageView.layoutParams)
                it.addView(selectedIndicator, -1, selectedIndicator.layoutParams)
                linear.addView(it)
            }
        }
        //todo 头像边框
        addView(contain)
        addView(titleView)
        // The dot is added last so it draws above the column and title; addViewInLayout adds it
        // without requesting another layout pass.
        addViewInLayout(dotView, -1, dotView.layoutParams)
        AOSPUtils.setItemBackground(this)
        // The dot starts hidden until a caller asks for it.
        updateShowPoint(false)
    }

    fun setIndicatorVisible(visible: Boolean) {
        // INVISIBLE rather than GONE, so the ring keeps its place in the layout.
        selectedIndicator.visibility = if (visible) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    fun getDark(): Boolean {
        return dark
    }

    fun setDark(dark: Boolean) {
        this.dark = dark
        if (dark) {
            selectedIndicator.setBackgroundResource(R.drawable.common_indicator_dark)
        } else {
            selectedIndicator.setBackgroundResource(R.drawable.common_indicator)
        }
    }

    // Shows or hides the red dot
    override fun updateShowPoint(visible: Boolean) {
        dotView.visibility = if (visible) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    fun setImageView(url: String) {
        // The tag holds the last requested URL; the same URL again skips the reload.
        if (tag != null && tag.toString() == url) {
            return
        }
        tag = url
        ImageLoader.getInstance().display(url, imageView)
    }

    fun getImageView(): RoundedImageView {
        return imageView
    }

    /**
     * Title colours are read from LcTheme.colors on every call, so they follow the current theme
     * values.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setIndicatorVisible(selected)
        if (selected) {
            titleView.setTextColor(LcTheme.colors.textTitle)
        } else {
            titleView.setTextColor(LcTheme.colors.textSecondary)
        }
    }

    companion object
}
