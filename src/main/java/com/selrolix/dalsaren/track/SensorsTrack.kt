/*
 * Sets up and drives the Sensors Analytics SDK through its shared instance. init configures
 * auto-tracking, batching, encryption and network policy, registers trackParams as dynamic super
 * properties and starts the SDK. Data collection stays off until the identify step. login, logout
 * and setUserProperties act on that same shared instance.
 */
package com.selrolix.dalsaren.track

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI.NetworkType
import org.json.JSONException
import org.json.JSONObject

class SensorsTrack {

    fun login(distinctId: String) {
        SensorsDataAPI.sharedInstance().login(distinctId)
    }

    fun logout() {
        SensorsDataAPI.sharedInstance().logout()
    }

    fun init(
        context: Context,
        serverUrl: String,
        trackParams: ITrackParams,
        distinctId: String,
        enableLog: Boolean,
        forceIdentify: Boolean
    ) {
        val options = SAConfigOptions(serverUrl)
        // Auto-tracks app start, app end and screen views, and flushes events in batches of 100.
        // The SDK starts with data collection disabled.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
            .enableTrackPush(false)
            .setFlushBulkSize(100)
            .enableTrackPageLeave(true)
            .enableEncrypt(true)
            .disableDataCollect()
            .enableLog(enableLog)
        val sa = SensorsDataAPI.sharedInstance()
        sa.setFlushNetworkPolicy(NetworkType.TYPE_3G or NetworkType.TYPE_4G or NetworkType.TYPE_WIFI or NetworkType.TYPE_5G)
        sa.trackFragmentAppViewScreen()
        // The lambda runs whenever the SDK asks for dynamic properties, so trackParams is queried
        // again with a fresh map each time.
        sa.registerDynamicSuperProperties { toProperties(trackParams) }

        SensorsDataAPI.startWithConfigOptions(context, options)
        // Collection is enabled and distinctId identified only when logging is off or
        // forceIdentify is true. With logging on and no force, collection stays disabled.
        if (!enableLog || forceIdentify) {
            SensorsDataAPI.sharedInstance().enableDataCollect()
            SensorsDataAPI.sharedInstance().identify(distinctId)
        }
    }

    /** Sets properties of the current user's profile; a null value is sent as JSON null. */
    fun setUserProperties(properties: HashMap<String, Any?>) {
        val jsonObject = JSONObject()
        for ((key, value) in properties) {
            jsonObject.put(key, value ?: JSONObject.NULL)
        }
        SensorsDataAPI.sharedInstance().profileSet(jsonObject)
    }

    private fun toProperties(trackParams: ITrackParams): JSONObject {
        val param = trackParams.addParams(HashMap(16))
        return buildProperties(param)
    }

    /**
     * Under org.json put, a null value removes the key, so here nulls are dropped rather than
     * sent. A value that put rejects is logged and skipped, and the other keys are kept.
     */
    private fun buildProperties(param: HashMap<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        if (param.isEmpty()) {
            return jsonObject
        }
        val set = param.keys
        for (key in set) {
            val value = param[key]
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return jsonObject
    }

}
