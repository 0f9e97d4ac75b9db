/*
 * Gson-mapped schedule for one hybrid ad delivery: six per-stage sensor event lists, ad type,
 * provider, delivery and inside-type strings, a config and a fallthrough flag. Fields without
 * @SerializedName use their Kotlin names as JSON keys.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use,
 * leaving absent keys at empty lists, zero, false, "" or HybridAdConfig().
 */
data class HybridSdkSchedule(
    @SerializedName("ad_click_sensor_events")
    val adClickSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_error_sensor_events")
    val adErrorSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_impression_sensor_events")
    val adImpressionSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_request_sensor_events")
    val adRequestSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_response_sensor_events")
    val adResponseSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_selected_sensor_events")
    val adSelectedSensorEvents: List<AdSensorEvent> = emptyList(),
    @SerializedName("ad_type")
    val adType: Int = 0,
    val config: HybridAdConfig = HybridAdConfig(),
    @SerializedName("delivery_id")
    val deliveryId: String = "",
    @SerializedName("fallthrough_on_fail")
    val fallthroughOnFail: Boolean = false,
    @SerializedName("inside_type")
    val insideType: String = "",
    val provider: String = "",
): BaseModel()
