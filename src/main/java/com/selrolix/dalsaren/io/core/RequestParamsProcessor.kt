package com.selrolix.dalsaren.io.core

import android.os.Build
import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry

/**
 * Adds the common request parameters (user, session, api key, version, origin, OS version, time)
 * and the signature: the MD5 of every non-file parameter as sorted key-value pairs followed by the
 * configuration's secret.
 */
class RequestParamsProcessor(private val configuration: ServerConfiguration) {

    /** Adds the common parameters and signs them; the map is changed in place. */
    fun signParams(params: MutableMap<String, Any?>) {
        params[CURRENT_USER_ID_KEY] = UserRegistry.getOrCreateUid()
        params[SECRET_KEY] = UserRegistry.getSk()
        params[API_KEY] = configuration.apiKey
        params[VERSION_KEY] = appVersion()
        params[ORIGIN_KEY] = ANDROID_VALUE
        params[OS_VERSION_KEY] = Build.VERSION.SDK_INT.toString()
        val seconds = System.currentTimeMillis() / 1000
        params[TS_KEY] = seconds
        params[TIMESTAMP_KEY] = seconds
        params[SIGN_KEY] = computeSignature(params)
    }

    /** Same as [signParams], for the multipart upload parameters. */
    @Suppress("UNCHECKED_CAST")
    fun processParams(params: MutableMap<String, Any>) {
        signParams(params as MutableMap<String, Any?>)
    }

    /** Track requests also carry the device and a signature of their own. */
    fun addTrackSignature(params: MutableMap<String, Any?>) {
        params[DEVICE_ID_KEY] = UserRegistry.getOrCreateDeviceId()
        params[TRACK_SIGN_KEY] = computeSignature(params)
    }

    /** File and byte-array values are left out; an empty map signs as "". */
    fun computeSignature(params: Map<String, Any?>): String {
        if (params.isEmpty()) return ""
        val toHash = params.keys
            .filter { key -> params[key] !is java.io.File && params[key] !is ByteArray && key != SIGN_KEY && key != TRACK_SIGN_KEY }
            .sorted()
            .joinToString("") { key -> key + (params[key] ?: "") } + configuration.apiSecret
        return LCryptoUtil.md5(toHash)
    }

    private fun appVersion(): String = try {
        LCApp.appContext.packageManager.getPackageInfo(LCApp.appContext.packageName, 0).versionName ?: ""
    } catch (e: Throwable) {
        ""
    }

    companion object {
        const val API_KEY = "api_key"
        const val VERSION_KEY = "version"
        const val SIGN_KEY = "api_sign"
        const val TRACK_SIGN_KEY = "track_sign"
        const val ORIGIN_KEY = "origin"
        const val SECRET_KEY = "sk"
        const val CURRENT_USER_ID_KEY = "current_user_id"
        const val DEVICE_ID_KEY = "device_id"
        const val TIMESTAMP_KEY = "timestamp"
        const val TS_KEY = "_ts"
        const val OS_VERSION_KEY = "os_version"
        const val ANDROID_VALUE = "android"
    }
}
