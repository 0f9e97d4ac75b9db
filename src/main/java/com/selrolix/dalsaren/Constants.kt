/*
 * Holds shared colors, a factory for date formatters, and top-level checks for login state, the
 * current user and screen shape that read the stored user id, token and guest flag from
 * UserRegistry2.
 */
package com.selrolix.dalsaren

import com.selrolix.dalsaren.config.LCApp
import android.graphics.Color
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.ScreenUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

object Constants {
    val darkGrayColor: Int = Color.rgb(41, 41, 41)
    val blackColor: Int = parseColorSafely("#171717")
    val grayColor: Int = parseColorSafely("#9B9B99")

    fun newDateFormat(): DateFormat {
        // 注意DateFormat是非线程安全的，所以正确的方法是每个线程都维护自己的DateFormat
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }
}


/**
 * True only when both the stored user id and the stored token are non-empty.
 */
val loggedIn: Boolean
    get() = UserRegistry2.userId.isNotEmpty() && UserRegistry2.token.isNotEmpty()

val host: String = "lanfanapp.com"

val isRoyalBuild: Boolean = isFirDevFlavor()

fun isFirDevFlavor(): Boolean {
    return "royalFinal" == "firDev"
}

val isCustomHost: Boolean
    get() = host != "lanfanapp.com"

fun isSecondType(type: Int): Boolean {
    return type == 2
}

/**
 * Type 1 always needs login; any other type needs it only while the stored user is a guest.
 */
fun isLoginRequired(type: Int): Boolean {
    return type == 1 || UserRegistry2.isGuest
}

/**
 * An empty id never matches, even when the stored id is also empty.
 */
fun isCurrentUser(userId: String): Boolean {
    return userId.isNotEmpty() && UserRegistry2.userId.isNotEmpty() && userId == UserRegistry2.userId
}

private val screenRatio: Float = ScreenUtils.screenWidth(LCApp.instance) / ScreenUtils.screenHeight(LCApp.instance).toFloat()
/**
 * True when the width-to-height ratio is closer to 1 than to 16:9, e.g. 1080x1920 gives 0.5625,
 * which is 1.215 from 16:9 and 0.4375 from 1, so true.
 */
val longScreen: Boolean = abs(screenRatio - 16f / 9f) > abs(screenRatio - 1)
