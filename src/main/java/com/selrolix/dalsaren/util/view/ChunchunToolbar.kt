/*
 * Builds a toolbar in code: a back icon at child index 0, a centred bold title and a horizontal
 * menu row at the end, stacked in a FrameLayout. The constructor adds the three views in that
 * order, and backView's setter relies on it when it swaps child 0. backListener is read only when
 * a click happens, so replacing it needs no rewiring. darkMode swaps the background, the icon tint
 * and the title colour together.
 */
package com.selrolix.dalsaren.util.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.infrastructure.LCTextView

class ChunchunToolbar : FrameLayout {

    var titleText = ""
        /**
         * JvmName renames the generated setter so it does not clash with the explicit setTitleText
         * function below.
         */
        @JvmName("assignTitleText") set(value) {
            field = value
            titleView.text = value
        }

    var backListener: (() -> Unit)? = {}
        @JvmName("assignBackListener") set(value) {
            field = value
            // Registers the click on whatever backView is current, through clickOnce.
            backView.clickOnce { backListener?.invoke() }
        }


    val defaultBackView = ImageView(context).apply {
        setImageResource(R.mipmap.icon_back)
        setPadding(24.dp, 0, 24.dp, 0)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        scaleType = ImageView.ScaleType.CENTER
    }

    var backView: View = defaultBackView
        set(value) {
            field = value
            // Replaces child 0, the slot the constructor gave the back view; a new view gets no
            // click handler until backListener is assigned.
            removeViewAt(0)
            addView(value, 0)
        }

    val titleView = LCTextView(context).apply {
        textSize = 18f
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        maxLines = 1
        // The title is one line, accepts at most 15 characters and is ellipsized at the end.
        filters = arrayOf(InputFilter.LengthFilter(15))
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
    }

    val menuView = LinearLayout(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.END
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
    }

    var darkMode: Boolean = false
        @JvmName("assignDarkMode") set(value) {
            field = value
            if (value) {
                setBackgroundColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                defaultBackView.imageTintList = ContextCompat.getColorStateList(context, android.R.color.white)
                titleView.setTextColor(Color.WHITE)
            } else {
                defaultBackView.imageTintList = ContextCompat.getColorStateList(context, com.selrolix.lcactionbar.R.color.colorPrimary)
                titleView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setBackgroundColor(Color.WHITE)
            }
        }

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr) {
        // addViewInLayout adds each child without requesting a layout; the single requestLayout
        // below covers all three.
        addViewInLayout(backView, -1, backView.layoutParams, true)
        addViewInLayout(titleView, -1, titleView.layoutParams, true)
        addViewInLayout(menuView, -1, menuView.layoutParams, true)
        requestLayout()
        // An empty listener makes the toolbar clickable, so touches on its empty area are consumed
        // instead of reaching views behind it.
        setOnClickListener {  }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The default back icon's handler is set on attach and removed again in
        // onDetachedFromWindow.
        defaultBackView.clickOnce { backListener?.invoke() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        defaultBackView.setOnClickListener(null)
    }

    /** The setter call forms callers use. */
    fun setTitleText(text: String) {
        titleText = text
    }

    fun setBackListener(listener: (() -> Unit)?) {
        backListener = listener
    }

    fun setDarkMode(dark: Boolean) {
        darkMode = dark
    }

    fun addMenuViews(vararg views: View) {
        // Existing menu items are dropped first, so each call replaces the whole menu; calling
        // with no views just clears it.
        menuView.removeAllViews()
        views.forEach(menuView::addView)
    }
}
