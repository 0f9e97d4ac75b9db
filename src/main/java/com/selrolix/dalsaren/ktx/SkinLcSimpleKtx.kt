/*
 * Each helper picks a dark or light value by reading DarkModelUtil.isDarkMode() at call time and
 * applies it to a view. A view is not updated on a later mode change unless the helper is called
 * again.
 */
package com.selrolix.dalsaren.ktx

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.setDrawables
import com.selrolix.dalsaren.ui.ext.cardColorDark
import com.selrolix.dalsaren.ui.ext.cardColorLight
import com.selrolix.dalsaren.ui.ext.textColorDark
import com.selrolix.dalsaren.ui.ext.textColorLight

/**
 * Finds the TextView by id in the holder, sets its color through setTextColorByDarkMode, then sets
 * the text; run returns Unit.
 */
fun BaseViewHolder.setHolderText(
    id: Int,
    content: CharSequence,
    lightColor: Int = textColorLight(),
    darkColor: Int = textColorDark()
) = getView<TextView>(id).run {
    setTextColorByDarkMode(darkColor, lightColor);setText(content)
}


/**
 * Defaults come from textColorDark() and textColorLight().
 */
fun TextView.setTextColorByDarkMode(
    darkColor: Int = textColorDark(),
    lightColor: Int = textColorLight()
) {
    setTextColor(
        if (DarkModelUtil.isDarkMode()) {
            darkColor
        } else {
            lightColor
        }
    )
}


fun ImageView.setImageResourceByDarkMode(
    darkResId: Int,
    lightResId: Int
) {
    setImageResource(
        if (isDarkMode()) {
            darkResId
        } else {
            lightResId
        }
    )
}

/**
 * The chosen color goes to setDrawables as its right argument, not to setTextColor.
 */
fun TextView.setTextColorWithTheme(darkColor:Int,lightColor:Int){
    // Only the third value is passed; the others keep their defaults
    setDrawables(
        right = if (DarkModelUtil.isDarkMode()) darkColor else lightColor
    )
}

/**
 * Tints the image with the chosen color through setColorFilter.
 */
fun ImageView.setColorFilterByDarkMode(darkColor:Int = textColorDark(),lightColor:Int = textColorLight()){
    setColorFilter(
        if (DarkModelUtil.isDarkMode()) {
            darkColor
        } else {
            lightColor
        }
    )
}


/**
 * Takes no arguments; colors come from cardColorDark() and cardColorLight().
 */
fun CardView.setCardBackgroundByDarkMode(){
    setCardBackgroundColor(
        if(DarkModelUtil.isDarkMode()) cardColorDark() else cardColorLight()
    )
}


/**
 * Defaults are crossed: the dark case uses textColorLight() and the light case uses
 * textColorDark().
 */
fun View.setBackgroundColorByDarkMode(
    darkColor:Int = textColorLight(),
    lightColor:Int = textColorDark()
){
    setBackgroundColor(
        if(DarkModelUtil.isDarkMode()) darkColor else lightColor
    )
}

/**
 * Top-level wrapper that setImageResourceByDarkMode calls.
 */
fun isDarkMode(): Boolean {
    return DarkModelUtil.isDarkMode()
}
