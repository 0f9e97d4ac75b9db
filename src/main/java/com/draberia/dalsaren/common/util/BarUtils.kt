/*
 * Returns the status bar height in pixels under several call forms, each reading it afresh from
 * the application context's resources; nothing is cached.
 */
package com.draberia.dalsaren.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.draberia.dalsaren.common.BaseApplication

/** Height of the status bar in px: the system dimen when it has one, 24dp otherwise. */
object BarUtils {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(): Int {
        val resources = BaseApplication.context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 for an unknown name.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
        }
    }

    /**
     * Gives the getter a JVM name of its own, since its default, getStatusBarHeight, would clash
     * with the function above.
     */
    @get:JvmName("statusBarHeightValue")
    val statusBarHeight: Int
        get() = getStatusBarHeight()

    fun statusBarHeight(): Int = getStatusBarHeight()

    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight()
}
