/*
 * Builds and signs the query parameters for API requests. addCommonParams writes user, key,
 * version, platform and time entries into the caller's mutable map in place. addSignature then
 * hashes the map's non-File entries plus the configured secret and stores the result under
 * SIGN_KEY. Any entry added after signing is not covered by the signature.
 */
package app.network.params

import app.base.AccountEntryProvider
import app.util.Digest
import com.selrolix.dalsaren.config.LCApp
import android.os.Build
import java.io.File

class RequestSigner(@JvmField val configuration: ApiConfiguration) {
    // Key/value pairs of the non-file params, sorted by key, followed by the secret, then hashed.
    fun computeSignature(qparams: Map<String, Any>): String {
        // An empty map yields an empty signature and skips hashing, even of the secret.
        if (qparams.isEmpty()) {
            return ""
        }
        // Example: {b=2, a=1} becomes "a1b2" followed by the secret. File values are skipped, so
        // uploads do not affect the hash. An existing SIGN_KEY entry is included, so re-signing
        // gives a new value.
        var toHash = qparams.keys.filter { qparams[it] !is File }.sorted().map {
            StringBuilder().append(it).append(qparams[it]).toString()
        }.fold(StringBuilder(), StringBuilder::append).toString() + configuration.secret

        return Digest.hash(toHash)
    }

    fun addWebpFlag(qparams: MutableMap<String, Any>) {
        qparams[WEBP_KEY] = "1"
    }

    fun addTs(qparams: MutableMap<String, Any>) {
        // This is in seconds, like TIMESTAMP_KEY. The two can differ by one if a second boundary
        // passes between the calls.
        qparams[TS_KEY] = System.currentTimeMillis() / 1000
    }

    fun addCurrentUserId(params: MutableMap<String, Any>) {
        params[CURRENT_USER_ID_KEY] = AccountEntryProvider.id
    }

    fun addDeviceInfo(map: MutableMap<String, Any>) {
        // Unlike the other timestamps, this one is in milliseconds. addCommonParams does not call
        // this method.
        map["duration"] = System.currentTimeMillis()
        map["device_id"] = AccountEntryProvider.deviceId
        map["user_id"] = AccountEntryProvider.id
        map["medium"] = "native"
    }

    fun addTimestamp(qparams: MutableMap<String, Any>) {
        qparams[TIMESTAMP_KEY] = System.currentTimeMillis() / 1000
    }

    fun addSecretKey(params: MutableMap<String, Any>) {
        params[SECRET_KEY] = AccountEntryProvider.getSecretKey()
    }

    fun addOsVersion(params: MutableMap<String, Any>) {
        params[OS_VERSION_KEY] = Build.VERSION.SDK_INT.toString()
    }

    fun addOrigin(params: MutableMap<String, Any>) {
        params[ORIGIN_KEY] = ANDROID_VALUE
    }

    // The signature covers every param added before it, so it goes last.
    fun addCommonParams(qparams: MutableMap<String, Any>) {
        addCurrentUserId(qparams)
        addSecretKey(qparams)
        addApiKey(qparams)
        addVersion(qparams)
        addOrigin(qparams)
        addOsVersion(qparams)
        addTs(qparams)
        addTimestamp(qparams)
        addWebpFlag(qparams)
        addSignature(qparams)
    }

    fun addVersion(params: MutableMap<String, Any>) {
        // If the package lookup throws, the stack trace is printed and a fixed version string is
        // used instead.
        params[VERSION_KEY] = try {
            LCApp.appContext.packageManager.getPackageInfo(LCApp.appContext.packageName, 0).versionName
        } catch (e: Throwable) {
            e.printStackTrace()
            "1.3.4"
        }
    }

    fun addSignature(params: MutableMap<String, Any>) {
        params[SIGN_KEY] = computeSignature(params)
    }

    fun addApiKey(params: MutableMap<String, Any>) {
        // The key name comes from the mutable apiKeyParam, so reassigning it changes the key for
        // every instance.
        params[apiKeyParam] = configuration.apiKey
    }

    companion object {
        const val LOCATION_CODE_KEY = "location_code"
        const val NONCE_KEY = "nonce"

        @JvmField var apiKeyParam = "api_key"
        @JvmField var VERSION_KEY = "version"
        @JvmField var SIGN_KEY = "api_sign"
        @JvmField var ORIGIN_KEY = "origin"
        @JvmField var SECRET_KEY = "sk"
        @JvmField var CURRENT_USER_ID_KEY = "current_user_id"
        @JvmField var TIMESTAMP_KEY = "timestamp"
        @JvmField var TS_KEY = "_ts"
        @JvmField var WEBP_KEY = "webp"
        @JvmField var OS_VERSION_KEY = "os_version"
        @JvmField var ANDROID_VALUE = "android"
    }
}
