/*
 * Builds a centered vertical card with an icon in a rounded badge, a bold title and a smaller
 * message, all read from MenuHintView attributes. The child views are created lazily. The init
 * block fills them from the attributes, adds them in icon, title and message order, and then
 * applies theme colors. applyTheme runs again on every configuration change and recolors the text,
 * the icon and both rounded backgrounds from ThemeManager.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.selrolix.dalsaren.R
import unnamed.LayoutSizes
import unnamed.ThemeManager
import unnamed.ThemeUtils
import unnamed.dp
import unnamed.dpFloat
import unnamed.setRoundedBackground

@SuppressLint("CustomViewStyleable")
class RecipeMenuHintItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Reading iconCard also builds iconView and attaches it here, so iconView cannot be added to
     * any other parent.
     */
    private val iconCard: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(dp(50), dp(50))
            // FrameLayout has no gravity, so this sets the gravity of the hint view itself
            gravity = Gravity.CENTER
            addView(iconView)
        }
    }

    /**
     * NONE mode skips locking, so these lazy views must only be read on the thread that creates
     * this view.
     */
    private val iconView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutSizes.textLayoutParams
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, dp(9), 0, dp(5))
        }
    }

    private val messageView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutSizes.textLayoutParams
            textSize = 12f
        }
    }

    init {
        // The TypedArray is recycled right after reading, so every value is pulled out first; a
        // missing icon attribute yields resource id 0.
        context.obtainStyledAttributes(attrs, R.styleable.MenuHintView, defStyle, 0).let {
            // attribute indices within R.styleable.MenuHintView
            val icon = it.getResourceId(0, 0)
            val title = it.getString(2)
            val message = it.getString(1)
            it.recycle()

            gravity = Gravity.CENTER
            orientation = VERTICAL
            gravity = Gravity.CENTER
            iconView.setImageResource(icon)
            titleView.text = title
            messageView.text = message

            addView(iconCard)
            addView(titleView)
            addView(messageView)
        }
        // Colors are applied only after the children exist, because applyTheme touches each of
        // them.
        applyTheme(ThemeUtils.isDark())
    }

    fun applyTheme(isDark: Boolean) {
        val style = ThemeManager.styleFor(isDark)
        titleView.setTextColor(style.textColor)
        messageView.setTextColor(style.textColor)
        iconView.setColorFilter(style.iconColor)
        // A 25dp radius on the 50dp badge makes it a circle.
        iconCard.setRoundedBackground(style.cardColor, dpFloat(25))
        setRoundedBackground(style.backgroundColor, dpFloat(10))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyTheme(ThemeUtils.isDark())
    }
}
