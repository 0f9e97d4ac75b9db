package com.draberia.dalsaren.common.util

import android.content.Context

/** Extension forms of the functions in ScreenSize.kt. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

val Context.screenHeight: Int
    @JvmName("screenHeightValue") get() = resources.displayMetrics.heightPixels
