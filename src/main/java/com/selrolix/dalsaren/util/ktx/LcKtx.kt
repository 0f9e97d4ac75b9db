/*
 * Top-level helpers cached in lazy values for the API-level, device and memory checks, plus date
 * formatting and a flag-gated runner. The lazy values are computed once on first read. After that,
 * each read returns the cached Boolean.
 */
package com.selrolix.dalsaren.util.ktx

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.draberia.dalsaren.common.util.isHuawei
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.util.TimeUtils
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * note: cache result
 */


val Android10Lazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

/**
 * Uses the default synchronized lazy mode, unlike the NONE mode used by its neighbours.
 */
val HuaweiToAndroid10Lazy: Lazy<Boolean> = lazy { (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) && isHuawei() }

val SdkAnimLazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
    val activityManager = LCApp.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager?.getMemoryInfo(memoryInfo)
    //通过判断 memTotalSize memAvailSize
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (memoryInfo.totalMem >= (2.5*1024*1024*1024).toLong() || memoryInfo.availMem >= 600*1024*1024)
}
/**
 * Only a NullPointerException falls back to returning the input unchanged; other exceptions still
 * propagate.
 */
fun formatDate(stringDate: String): String {
    return try {
        LCConstants.ymFormat.format(TimeUtils.parseDate(stringDate))
    } catch (e: NullPointerException) {
        stringDate
    }
}

/**
 * 10 or later
 */
inline fun isAndroid10OrLater() = Android10Lazy.value

/**
 * Runs func only while the LCConstants.fir_dev_enabled flag is set.
 */
inline fun runIfEnabled(func: () -> Unit) {
    if (LCConstants.fir_dev_enabled) {
        func()
    }
}
