/*
 * Top-level helpers that read stored login state, pick the API host from the dev switch and
 * classify the screen shape; the getters re-read their sources on each access, while the two
 * initialized vals are fixed when the file's class loads.
 */
@file:JvmName("LCConstantsKt")

package com.selrolix.dalsaren

import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ScreenUtils
import kotlin.math.abs

val isRoyalFinal: Boolean = isRoyalFinalBuild

val isLoggedIn: Boolean
    get() = UserRegistry2.token.isNotEmpty() && UserRegistry2.userId.isNotEmpty()

/**
 * An empty token never matches, even when the stored one is also empty.
 */
fun isValidToken(token: String) =
    token.isNotEmpty() && UserRegistry2.token.isNotEmpty() && UserRegistry2.token == token

val isRoyalFinalBuild: Boolean
    get() = BuildConfig.FLAVOR == "firDev"

val isNotDefaultHost
    get() = apiHost != DEFAULT_HOST

const val DEFAULT_TEST_HOST = "test-api.example"

const val DEFAULT_HOST = "api.example"

// The test host is used when the test server is switched on in the config registry.
val apiHost: String get() {
    return if (!DevRegistry.isDev()) {
        DEFAULT_HOST
    } else {
        DEFAULT_TEST_HOST
    }
}

fun isTypeOneOrVip(type: Int): Boolean {
    return type == 1 || UserRegistry2.isVip
}

fun isTypeTwo(type: Int): Boolean {
    return type == 2
}

val screenAspectRatio: Float
    get() = ScreenUtils.getScreenHeight(LCApp.context) / ScreenUtils.getScreenWidth(LCApp.context).toFloat()

/**
 * True only when height/width is nearer 1 than 16/9, that is below about 1.39; 1080x2340 gives
 * 2.17, so false.
 */
val isTallScreen: Boolean = abs(screenAspectRatio - 16 / 9f) > abs(screenAspectRatio - 1)
