/*
 * Wraps the ByteDance AppLog SDK. init configures and starts it with the app id, channel and
 * version. The other methods set headers, the user id and events through AppLog's static calls.
 */
package com.selrolix.dalsaren.track

import android.app.Application
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.picker.Picker
import org.json.JSONObject

class ByteTrack {

    fun init(
        application: Application,
        appId: String,
        isOnline: Boolean,
        versionCode: Int,
        versionName: String,
        channel: String,
        enableVisualConfiguration: Boolean
    ) {
        val initConfig = InitConfig(appId, channel)
        initConfig.setUriConfig(0)
        initConfig.isAutoStart = true
        initConfig.setVersionCode(versionCode)
        initConfig.setVersion(versionName)
        initConfig.channel = channel
        initConfig.isAbEnable = true
        // The visual picker is created and attached only when enableVisualConfiguration is true.
        if (enableVisualConfiguration) {
            val picker = Picker(application, initConfig)
            initConfig.setPicker(picker)
        }
        // Encryption and compression are turned on only when isOnline is false.
        AppLog.setEncryptAndCompress(!isOnline)
        AppLog.init(application, initConfig)
    }

    fun setHeaders(headers: HashMap<String, Any?>) {
        AppLog.setHeaderInfo(headers)
    }

    fun setUserId(userId: String) {
        AppLog.setUserUniqueID(userId)
    }

    /**
     * With no pairs the event goes out without parameters. Otherwise the pairs become one JSON
     * object, and a repeated key keeps its last value.
     */
    fun trackEvent(eventName: String, vararg pairs: Pair<String, Any>) {
        if (pairs.isEmpty()) {
            AppLog.onEventV3(eventName)
        } else {
            val jsonObject = JSONObject()
            pairs.forEach {
                jsonObject.put(it.first, it.second)
            }
            AppLog.onEventV3(eventName, jsonObject)
        }
    }

    fun reset() {
    }

}
