package ixraria.lu.bottombar

import android.content.Context
import android.util.TypedValue

/** dp to px on this context's display. */
fun dpToPx(value: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

/** sp to px on this context's display (follows the font scale). */
fun spToPx(value: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
