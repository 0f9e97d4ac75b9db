package com.selrolix.lcactionbar.actionbar.internal

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View

/** Helpers of the action bar library: unit conversion, status bar height, button backgrounds. */

fun dipToPx(dip: Number, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), context.resources.displayMetrics)

fun spToPx(sp: Number, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics)

/** The system status bar height, 0 when the system names none. */
fun Context.getStatusBarSize(): Float {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimension(id) else 0f
}

/** Sets the width only when it changes, so an unchanged width asks for no layout. */
fun safeSetWidth(view: View, width: Int) {
    val params = view.layoutParams ?: return
    if (params.width == width) return
    params.width = width
    view.layoutParams = params
}

/** [normal] at rest, [pressed] while pressed. */
fun getDesignStateBackground(normal: Int, pressed: Int): Drawable =
    StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressed))
        addState(intArrayOf(), ColorDrawable(normal))
    }

fun createRoundedCornerDrawable(color: Int, radius: Float): Drawable =
    GradientDrawable().apply {
        cornerRadius = radius
        this.color = ColorStateList.valueOf(color)
    }
