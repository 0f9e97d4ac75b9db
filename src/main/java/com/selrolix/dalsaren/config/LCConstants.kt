package com.selrolix.dalsaren.config

import com.selrolix.dalsaren.BuildConfig
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object LCConstants {
    /**
     * Logged in only when both id and sk are non-empty.
     */
    fun isLoggedIn(): Boolean = !UserRegistry2.instance.id.isEmpty() && !UserRegistry2.instance.sk.isEmpty()

    /**
     * An empty id never matches, even when the stored id is also empty.
     */
    fun isCurrentUser(id: String) : Boolean = if (id.isNotEmpty() && UserRegistry2.instance.id.isNotEmpty()) {
        id == UserRegistry2.instance.id
    } else false

    val isRoyalFinalFirDev: Boolean
        @JvmName("royalFinalFirDev") get() = BuildConfig.FLAVOR == "firDev"

    /**
     * True whenever the dev host is selected.
     */
    fun isNotDefaultHost(): Boolean {
        return apiHost != "api.example"
    }

    val isFirDevBuild: Boolean
        @JvmName("firDevBuild") get() = isRoyalFinalFirDev

    /**
     * PUBLICATION may build more than one instance under contention; only the first stored is
     * kept.
     */
    private val ymdHmsFormat: SimpleDateFormat by lazy(LazyThreadSafetyMode.PUBLICATION) {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    val ymFormat: SimpleDateFormat by lazy(LazyThreadSafetyMode.PUBLICATION) {
        SimpleDateFormat("yyyy-MM", Locale.getDefault())
    }

    /**
     * Returns a new instance on every call.
     */
    fun createDateFormat(): DateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    val apiHost: String
        // 非线上环境下使用开发服地址; the system property lc.api.host (e.g. the stand-in server) wins over both
        @JvmName("apiHostValue") get() = System.getProperty("lc.api.host") ?: if (DevRegistry.isDev()) {
            "dev-api.example"
        } else {
            "api.example"
        }

    /** Where a web page host that the code names is served: the system property lc.web.base (scheme://host:port, e.g. the stand-in server) wins, as lc.api.host does for the API. */
    fun webBase(host: String): String = System.getProperty("lc.web.base") ?: "https://$host"

    val screenRatio: Float
        get() = if (VideoScreenConfig.instance.isSquare()) 1.35f else 1.1f

    /**
     * A prime user counts as type one whatever memberType is.
     */
    fun isTypeOne(memberType: Int): Boolean = 1 == memberType || UserRegistry2.instance.isPrime

    fun isTypeTwo(memberType: Int): Boolean = 2 == memberType

    fun isRoyalFinalFirDev(): Boolean = isRoyalFinalFirDev

    fun isFirDevBuild(): Boolean = isFirDevBuild

    /** Debug tools (dev switches, debug overlays) are on only in the fir dev build. */
    fun isEnabled(): Boolean = isFirDevBuild

    /** What runIfEnabled waits for: the follow tab's feed, unread info and new-note header are the signed-in user's. */
    val fir_dev_enabled: Boolean
        get() = isLoggedIn()

    val isBetaBuild: Boolean
        get() = BuildConfig.FLAVOR.contains("beta", ignoreCase = true)

    fun isLogin(): Boolean = isLoggedIn()

    val isLogin: Boolean
        @JvmName("isLoginValue") get() = isLoggedIn()

    fun hasAccountInfo(): Boolean = isLoggedIn()

    val isNotDefaultHost: Boolean
        @JvmName("notDefaultHost") get() = isNotDefaultHost()

    fun isDefaultHost(): Boolean = !isNotDefaultHost()

    fun getApiHost(): String = apiHost

    /** A wide (near-square) screen, such as an unfolded foldable. */
    fun isWide(): Boolean = VideoScreenConfig.instance.isSquare()

    /** Prime-only recipes (watch type 2) are the special ones that carry a tag. */
    fun isSpecialType(watchType: Int): Boolean = isTypeTwo(watchType)

    fun showWatchTypeTag(watchType: Int): Boolean = isTypeTwo(watchType)
}
