/*
 * Picks colours, images and drawables for views from the dark-mode flag in DarkModelUtil, read
 * anew on each call, and applies them to text, backgrounds, cards and icons. Colours come from the
 * getDarkColors or getLightColors palettes, and several defaults pair dark mode with the light
 * palette's background.
 */
package com.selrolix.dalsaren.util.ktx

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.color.getDarkColors
import com.selrolix.dalsaren.common.theme.color.getLightColors

/**
 * In dark mode the text takes darkColor, by default the light palette's background, otherwise
 * lightColor, the dark palette's background.
 */
fun BaseViewHolder.setHolderDarkAwareText(
    id: Int,
    text: CharSequence?,
    lightColor: Int = getDarkColors().background,
    darkColor: Int = getLightColors().background,
) {
    val view = getView<TextView>(id)
    view.setDarkAwareTextColor(darkColor, lightColor)
    view.text = text
}

// By default text takes the background color of the opposite palette.
fun TextView.setDarkAwareTextColor(
    darkColor: Int = getLightColors().background,
    lightColor: Int = getDarkColors().background
) = setTextColor(if (DarkModelUtil.isDarkMode) darkColor else lightColor)

/**
 * Picks darkColor when isLight is true, and isLight defaults to the dark-mode flag, so with
 * defaults it matches setDarkAwareRoundedBackground; by default only the top-left corner is
 * rounded, by 12 dp.
 */
fun View.setViewRoundedBackground(
    isLight: Boolean = DarkModelUtil.isDarkMode,
    darkColor: Int = getDarkColors().background,
    lightColor: Int = getLightColors().cardBackground,
    topLeft: Float = 12.dpToPxFloat,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f,
    pressedColorPercent: Float = 0f
) = setRoundedBackground(
    backgroundColor = if (isLight) darkColor else lightColor,
    topLeft = topLeft,
    topRight = topRight,
    bottomRight = bottomRight,
    bottomLeft = bottomLeft
)

/**
 * Always reads the live dark-mode flag; the four radii are passed on unchanged to
 * setRoundedBackground.
 */
fun View.setDarkAwareRoundedBackground(
    darkColor: Int = getDarkColors().background,
    lightColor: Int = getLightColors().cardBackground,
    topLeft: Float = 12.dpToPxFloat,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f,
    pressedColorPercent: Float = 0f
) = setRoundedBackground(
    backgroundColor = if (DarkModelUtil.isDarkMode) darkColor else lightColor,
    topLeft = topLeft,
    topRight = topRight,
    bottomRight = bottomRight,
    bottomLeft = bottomLeft
)

/**
 * All four corners rounded by [radius]; the colour follows the dark mode like
 * setDarkAwareRoundedBackground.
 */
fun View.setDarkAwareBackgroundWithRadius(
    dark: Int = getDarkColors().background,
    light: Int = getLightColors().cardBackground,
    radius: Float
) = setDarkAwareRoundedBackground(dark, light, radius, radius, radius, radius)

fun ImageView.setImageResourceByFlag(flag: Boolean, ifTrue: Int, ifFalse: Int) = setImageResource(if (flag) ifTrue else ifFalse)

/**
 * Reads the file-level isDarkMode property, which forwards to DarkModelUtil on every access.
 */
fun ImageView.setDarkAwareImageResource(darkId: Int, lightId: Int) = setImageResource(if (isDarkMode) darkId else lightId)

/**
 * Only the left compound drawable is chosen from the mode.
 */
fun TextView.setDarkAwareDrawable(darkId: Int, lightId: Int) = setDrawableRes(
    left = if (DarkModelUtil.isDarkMode) darkId else lightId
)

/**
 * Re-tints the view's compound drawables (all four sides, relative ones included) with the icon
 * colour of the current mode's palette; the text colour is left alone. Views without drawables
 * are unchanged.
 */
fun TextView.setDarkAwareDrawable() {
    val color = (if (DarkModelUtil.isDarkMode) getDarkColors() else getLightColors()).icon
    val tint = android.content.res.ColorStateList.valueOf(color)
    // TextViewCompat applies the tint list on older API levels as well.
    androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this, tint)
}

/**
 * Dark mode tints with the light palette's background and light mode with the dark palette's.
 */
fun ImageView.setDarkAwareColorFilter(darkColor: Int = getLightColors().background, lightColor: Int = getDarkColors().background) = setColorFilter(
    if (DarkModelUtil.isDarkMode) darkColor else lightColor
)

/**
 * Uses the cardBackground entry of the current mode's palette.
 */
fun CardView.setDarkAwareCardBackground() {
    val colors = if (DarkModelUtil.isDarkMode) getDarkColors() else getLightColors()
    setCardBackgroundColor(colors.cardBackground)
}

/**
 * flag true selects darkColor, so with the default flag it behaves like setDarkAwareBackground.
 */
fun View.setBackgroundByFlag(
    flag: Boolean = DarkModelUtil.isDarkMode,
    darkColor: Int = getDarkColors().background,
    lightColor: Int = getLightColors().background
) = setBackgroundColor(if (flag) darkColor else lightColor)

fun View.setDarkAwareBackground(
    darkColor: Int = getDarkColors().background,
    lightColor: Int = getLightColors().background
) = setBackgroundColor(if (DarkModelUtil.isDarkMode) darkColor else lightColor)

/**
 * A getter, not a stored value, so each read reflects the mode at that moment.
 */
val isDarkMode get() = DarkModelUtil.isDarkMode
