/*
 * Provides a full-width Epoxy row shown as a bold, centered, 50dp-high text button whose colors
 * follow dark mode. It caches the dark flag and recolors only when a configuration change flips
 * it. Epoxy binds the click callback through setOnClickItemListener.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import unnamed.ThemeManager
import unnamed.ThemeUtils
import unnamed.dp
import unnamed.dpFloat
import unnamed.setRoundedBackground

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT,
    fullSpan = true,
    saveViewState = true
)
class RecipeMenuHistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LCTextView(context, attrs) {

    /**
     * Holds the last applied theme mode, compared on each configuration change to skip redundant
     * recoloring.
     */
    var isDark: Boolean = false

    init {
        typeface = Typeface.create(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER
        text = "查看历史餐单"
        height = dp(50)
        isDark = ThemeUtils.isDark()
        applyTheme()
    }

    fun applyTheme() {
        setTextColor(ThemeManager.styleFor(isDark).textColor)
        setRoundedBackground(ThemeManager.currentStyle().backgroundColor, dpFloat(25))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val dark = ThemeUtils.isDark()
        if (isDark != dark) {
            isDark = dark
            applyTheme()
        }
    }

    @CallbackProp
    @JvmOverloads
    fun setOnClickItemListener(listener: View.OnClickListener? = null) {
        setOnClickListener(listener)
    }
}
