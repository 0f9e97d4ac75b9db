package com.selrolix.dalsaren.util

import android.content.Context

/**
 * Screen size in pixels, from the context's display metrics.
 */
object ScreenUtils {
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidth(context: Context): Int = screenWidth(context)

    fun getScreenHeight(context: Context): Int = screenHeight(context)
}
