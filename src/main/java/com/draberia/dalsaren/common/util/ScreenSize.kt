package com.draberia.dalsaren.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.draberia.dalsaren.common.BaseApplication

/**
 * Screen and window sizes in pixels, read from the display metrics (the app's when no context is
 * given).
 */
fun screenWidth(): Int = BaseApplication.context.resources.displayMetrics.widthPixels

fun screenHeight(): Int = BaseApplication.context.resources.displayMetrics.heightPixels

fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenWidthPx(context: Context): Int = screenWidth(context)

fun screenHeightPx(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getScreenWidth(context: Context): Int = screenWidth(context)

fun getScreenHeight(context: Context): Int = screenHeightPx(context)

fun getDeviceScreenWidth(): Int = screenWidth()

val Activity.screenWidthPx: Int
    get() = screenWidth(this)

val Activity.screenHeightPx: Int
    get() = screenHeightPx(this)

/** The screen height less the navigation bar. */
val Activity.screenHeightWithoutBars: Int
    get() = getHeightWithoutNavigationBar()

fun Activity.navigationBarHeight(): Int = getNavigationBarHeight(this)

/** Height of the activity's content view (the window less the system bars it does not draw under). */
fun Activity.contentHeight(): Int = findViewById<View>(android.R.id.content)?.height ?: 0

/** Height of the whole window's view. */
fun Activity.viewHeight(): Int = window.decorView.height

/** A tablet: the smallest screen side is at least 600dp. */
fun isTablet(): Boolean = BaseApplication.context.resources.configuration.smallestScreenWidthDp >= 600

fun isTranslucentStatusBar(window: Window): Boolean =
    (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0

fun Window.isFullScreen(): Boolean = isFullScreen(this)

/** The call form of [String.isManufacturer]. */
fun isManufacturer(name: String): Boolean = name.isManufacturer()

/**
 * Called once when AppUtils loads. The device values (screen size, manufacturer) are read from
 * the system on each use, so there is nothing to prepare.
 */
fun initAndroidConstants() {
}
