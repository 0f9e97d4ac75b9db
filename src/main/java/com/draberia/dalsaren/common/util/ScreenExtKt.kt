/*
 * Reads vendor-specific navigation bar settings chosen by device brand, measures the display and
 * works out the navigation bar height. getNavigationBarHeight is the main path: from Android R it
 * asks the window insets directly; before that it combines checkNavigationBarShow,
 * getNavigationBarType and the gap between the real and app display heights, then takes the bar
 * size from the framework dimen. Its result is kept in two top-level vars that act as a one-entry
 * cache keyed on the app display height.
 */
package com.draberia.dalsaren.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

/**
 * Computed once when the file loads and lowercased, so the brand checks below match substrings
 * regardless of case.
 */
val brand: String = Build.BRAND.lowercase()

/**
 * 按品牌读取系统的导航栏设置，未知品牌返回 -1
 */
fun Context.getNavigationBarType(): Int {
    // Checks run in this order and the first match wins; each getter returns the raw setting with
    // 0 when unset, Google devices always give 0 and any other brand gives -1.
    if (isVivo()) {
        return getNavigationGestureOn()
    }

    if (isOppo()) {
        return getHideNavigationBarEnable()
    }

    if (isXiaomi()) {
        return getForceFsgNavBar()
    }
    if (isHuawei()) {
        return getNavigationBarIsMin()
    }

    if (isOnePlus()) {
        return getNavigationMode()
    }
    if (isSamsung()) {
        return getNavigationBarHideBarEnabled()
    }
    if (isSmartisan()) {
        return getNavigationBarTriggerMode()
    }

    if (isNokia()) {
        return getSwipeUpToSwitchApps()
    }

    if (isGoogle()) {
        return 0
    }
    return -1
}

fun Context.getSwipeUpToSwitchApps(): Int {
    val one = Settings.Secure.getInt(contentResolver, "swipe_up_to_switch_apps_enabled", 0)
    // Returns 1 if either the secure swipe-up flag or the system navigation_bar_can_hiden flag is
    // non-zero, else 0.
    return if (one != 0 || Settings.System.getInt(contentResolver, "navigation_bar_can_hiden", 0) != 0) 1 else 0
}

fun Context.getNavigationMode(): Int {
    var navMode = Settings.Secure.getInt(contentResolver, "navigation_mode", 0)
    // A navigation_mode of 2 is reported as 0 when buttons_show_on_screen_navkeys is set; every
    // other mode passes through unchanged.
    if (navMode == 2) {
        if (Settings.System.getInt(contentResolver, "buttons_show_on_screen_navkeys", 0) != 0) {
            navMode = 0
        }
    }
    return navMode
}

fun Context.getNavigationBarTriggerMode(): Int {
    var navMode = Settings.Global.getInt(contentResolver, "navigationbar_trigger_mode", 0)
    return navMode
}

fun isXiaomi(): Boolean {
    // Compares the manufacturer exactly instead of searching the brand string like the other
    // checks.
    return Build.MANUFACTURER.lowercase() == "xiaomi"
}

fun Context.getForceFsgNavBar(): Int {
    var value = Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0)
    return value
}

fun isVivo(): Boolean {
    return brand.contains("vivo")
}

fun Context.getNavigationGestureOn(): Int {
    var navMode = Settings.Secure.getInt(contentResolver, "navigation_gesture_on", 0)
    return navMode
}

fun isSmartisan(): Boolean {
    return brand.contains("smartisan")
}

fun isSamsung(): Boolean {
    return brand.contains("samsung")
}

fun isOppo(): Boolean {
    // Realme devices are treated the same as OPPO.
    return brand.contains("oppo") || brand.contains("realme")
}

fun Context.getHideNavigationBarEnable(): Int {
    var navMode = Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0)
    return navMode
}

fun Context.getNavigationBarIsMin(): Int {
    var navMode = Settings.Global.getInt(contentResolver, "navigationbar_is_min", 0)
    return navMode
}

fun Context.getNavigationBarHideBarEnabled(): Int {
    var navMode = Settings.Global.getInt(contentResolver, "navigationbar_hide_bar_enabled", 0)
    return navMode
}

fun isOnePlus(): Boolean {
    return brand.contains("oneplus")
}

fun isNokia(): Boolean {
    return brand.contains("nokia")
}

fun isGoogle(): Boolean {
    return brand.contains("google")
}

fun isHuawei(): Boolean {
    // Honor devices are treated the same as Huawei.
    return brand.contains("huawei") || brand.contains("honor")
}

fun Context.getDisplayWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    // getMetrics gives the area available to the app, while the getReal* functions below use
    // getRealMetrics for the whole display; getNavigationBarHeight relies on the gap between the
    // two.
    display.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun Context.getDisplayHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

fun Context.getRealDisplayWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getRealMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun Context.getRealDisplayHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getRealMetrics(outMetrics)
    return outMetrics.heightPixels
}

/**
 * currentWindowMetrics exists only from API 30 and the lint check is suppressed, so callers must
 * gate on SDK R as getNavigationBarHeight does; the result is the bottom inset of navigation bar
 * and cutout together, visible or not.
 */
@SuppressLint("NewApi")
fun Context.getWindowBottomInset(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
        WindowInsets.Type.navigationBars() or
                WindowInsets.Type.displayCutout()
    ).bottom
}

/**
 * Key of the navigation bar height cache: the last app display height seen, starting at 0 and
 * shared by every caller in the process.
 */
var lastDisplayHeight = 0

var cachedNavigationBarHeight = 0

fun getNavigationBarHeight(activity: Activity): Int {
    val realScreenHeight = activity.getDisplayHeight()
    // A rotation or window resize changes the height and forces recomputation; an unchanged height
    // returns the cached value even if the bar was toggled since.
    if (realScreenHeight == lastDisplayHeight) {
        return cachedNavigationBarHeight
    }
    // Updated before the branches so every path below refreshes the key.
    lastDisplayHeight = realScreenHeight
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        cachedNavigationBarHeight = activity.getWindowBottomInset()
        return cachedNavigationBarHeight
    }
    val isNavigationBarShow = checkNavigationBarShow(activity)
    // Calculation goes ahead if the bar is judged shown or the vendor setting reads 0, which
    // covers every Google device and unset settings; unknown brands give -1 and depend on the
    // first check alone.
    var calculateAllow = isNavigationBarShow || activity.getNavigationBarType() == 0
    var height = 0
    val fullScreenHeight = activity.getRealDisplayHeight()
    // Equal real and app heights mean nothing is taken from the bottom, so the height stays 0.
    if (calculateAllow && fullScreenHeight != realScreenHeight) {
        height = getNavigationBarHeightIfShown(realScreenHeight, fullScreenHeight, activity)
    }
    cachedNavigationBarHeight = height
    return height
}

/**
 * 当导航栏显示的时候，通过系统资源获取导航栏高度；
 * 两个高度的差值不大于该高度减 10 时返回 0
 */
fun getNavigationBarHeightIfShown(realScreenHeight: Int, fullScreenHeight: Int, context: Context): Int {
    var navigationBarHeight = 0
    val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    if (resourceId > 0) {
        //获取NavigationBar的高度
        navigationBarHeight = context.resources.getDimensionPixelSize(resourceId)
        // With a 126 px dimen, a gap of 120 passes (120 > 116) and 126 is returned, while a gap of
        // 100 gives 0; the dimen, not the measured gap, is what comes back.
        if (fullScreenHeight - realScreenHeight > navigationBarHeight - 10) {
        } else {
            navigationBarHeight = 0
        }
    }
    return navigationBarHeight
}

fun Activity.getHeightWithoutNavigationBar(): Int {
    // Calls getNavigationBarHeight, so it also refreshes the shared cache.
    return getRealDisplayHeight() - getNavigationBarHeight(this)
}

/**
 * 根据系统资源、qemu.hw.mainkeys 属性和 navigationbar_is_min 设置判断导航栏是否显示
 */
private fun checkNavigationBarShow(context: Context): Boolean {
    var hasNavigationBar = false
    var rs = context.getResources()
    val resourceId = rs.getIdentifier("config_showNavigationBar", "bool", "android")
    // The framework flag is only the default; the property and setting below can override it.
    if (resourceId > 0) {
        //通过系统资源文件获取导航栏显示的状态 true--代表导航栏显示 false代表不显示
        hasNavigationBar = rs.getBoolean(resourceId)
    }
    try {
        // SystemProperties is reached through reflection; any failure is printed and the resource
        // value is used.
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val m = systemPropertiesClass.getMethod("get", String::class.java)
        val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        val navigationBarHeight =
            Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)
        // "1" for qemu.hw.mainkeys or navigationbar_is_min set to 1 forces false, "0" forces true,
        // and any other value falls back to the resource flag.
        if ("1" == navBarOverride || 1 == navigationBarHeight) {
            return false
        } else if ("0" == navBarOverride) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return hasNavigationBar
}
