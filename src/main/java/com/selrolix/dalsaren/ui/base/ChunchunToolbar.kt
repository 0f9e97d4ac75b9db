/*
 * A FrameLayout toolbar built in code from three children in a fixed order: a back view at index
 * 0, a centred single-line title, and a right-aligned horizontal menu row. Dark mode swaps the
 * background, the back icon tint and the title colour between white and colorPrimary. Back clicks
 * run backListener, which is read at click time. It is wired through clickOnce whenever the
 * listener is set, on window attach and in reset. setBackView and reset depend on the back view
 * staying at child index 0.
 */
package com.selrolix.dalsaren.ui.base

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.infrastructure.LCTextView

class ChunchunToolbar @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    companion object {
        private val TAG = "LcToolbar"
    }

    /**
     * Renaming the JVM setter avoids a signature clash with the explicit setDarkMode(Boolean)
     * function below. The same applies to titleText and backListener.
     */
    @set:JvmName("assignDarkMode")
    var darkMode = false
        set(value) {
            field = value
            // When true, the background is colorPrimary and the icon and title are white. When
            // false, the scheme is inverted onto a white background.
            if (value) {
                setBackgroundColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                this.defaultBackView.imageTintList =
                    ContextCompat.getColorStateList(getContext(), android.R.color.white)
                titleView.setTextColor(Color.WHITE)
            } else {
                this.defaultBackView.imageTintList = ContextCompat.getColorStateList(getContext(), com.selrolix.lcactionbar.R.color.colorPrimary)
                titleView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setBackgroundColor(Color.WHITE)
            }
        }
    @set:JvmName("assignTitleText")
    var titleText: String = ""
        set(value) {
            field = value
            titleView.text = value
        }
    @set:JvmName("assignBackListener")
    var backListener: (() -> Unit)? = {}
        set(value) {
            field = value
            // This attaches to whichever view is currently the back view, including one installed
            // by setBackView.
            backView.clickOnce {
                backListener?.invoke()
            }
        }

    val defaultBackView = ImageView(context).apply {
        setImageResource(R.drawable.ic_back)
        setPadding(24.dp, 0, 24.dp, 0)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        scaleType = ImageView.ScaleType.CENTER

    }
    @Suppress("LeakingThis")
    private var backView: View = defaultBackView
    val titleView = LCTextView(context).apply {
        textSize = 18f
        setTextColor(ContextCompat.getColor(context, R.color.lc_main_color))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        maxLines = 1
        // The length filter also applies to text set by code. A 20-character title keeps its first
        // 15 characters, and any overflow in width is ellipsized at the end.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        setTypeface(Typeface.DEFAULT_BOLD);
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
    }
    val menuView = LinearLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.END
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        // Index -1 appends, so the children end up as back view at 0, then title, then menu.
        // Adding without a layout request per child is followed by one requestLayout.
        addViewInLayout(backView, -1, backView.layoutParams, true)
        addViewInLayout(titleView, -1, titleView.layoutParams, true)
        addViewInLayout(menuView, -1, menuView.layoutParams, true)
        requestLayout()
        // Consume clicks so they don't reach the views beneath the toolbar
        setOnClickListener {

        }


    }

    /**
     * This appends an icon without clearing the row, unlike addMenuView.
     */
    fun addImageMenuView(@DrawableRes res: Int) {
        menuView.addView(ImageView(context).apply {
            setImageResource(res)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        })
    }

    fun addMenuView(vararg view: View) {
        // The row is cleared first, so calling with no arguments empties the menu.
        menuView.removeAllViews()
        view.forEach {
            menuView.addView(it)
        }
    }

    fun setDarkMode(dark: Boolean) {
        darkMode = dark
    }

    fun setTitleText(text: String) {
        titleText = text
    }

    fun setBackListener(listener: (() -> Unit)?) {
        backListener = listener
    }

    fun getBackView(): View = backView
    /**
     * This replaces whatever child sits at index 0 and attaches no click handler to the new view.
     * Set backListener afterwards to wire one.
     */
    fun setBackView(value: View) {
        this.backView = value
        removeViewAt(0)
        addView(value, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with onDetachedFromWindow, which removes the handler. It always targets
        // defaultBackView, even when a custom back view is installed.
        defaultBackView.clickOnce {
            backListener?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        defaultBackView.setOnClickListener(null)
    }

    /**
     * Visibility is restored before the swap back to defaultBackView. All children are then
     * removed and re-added in the original order, and the back click is rewired onto
     * defaultBackView.
     */
    fun reset() {
        backView.visibility = VISIBLE
        titleView.visibility = VISIBLE
        menuView.visibility = VISIBLE
        setBackView(defaultBackView)
        removeAllViews()
        addViewInLayout(backView, -1, backView.layoutParams, true)
        addViewInLayout(titleView, -1, titleView.layoutParams, true)
        addViewInLayout(menuView, -1, menuView.layoutParams, true)
        backView.clickOnce {
            backListener?.invoke()
        }
        requestLayout()



    }


}
