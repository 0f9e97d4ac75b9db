package com.selrolix.dalsaren.common

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display metrics: `12.dp`, `12.dpToPxInt()`, `12.dpF`.
 */
private fun Number.toPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

val Number.dp: Int
    get() = toPx().toInt()

val Number.dpToPx: Int
    get() = toPx().toInt()

fun Number.dpToPx(): Int = toPx().toInt()

val Number.dpToPxInt: Int
    get() = toPx().toInt()

fun Number.dpToPxInt(): Int = toPx().toInt()

val Number.dpF: Float
    get() = toPx()

val Number.dpFloat: Float
    get() = toPx()

val Number.dpToPxFloat: Float
    get() = toPx()

fun Number.dpToPxFloat(): Float = toPx()

/** dp to px with [context]'s display metrics. */
fun Number.dpToPx(context: android.content.Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)
