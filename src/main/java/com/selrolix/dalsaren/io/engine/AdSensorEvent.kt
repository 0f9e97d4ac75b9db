/*
 * Pairs an event name with free-form JSON properties. The JsonAdapter routes the org.json object
 * through JSONObjectTypeAdapter rather than Gson's default handling.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel
import org.json.JSONObject

data class AdSensorEvent(
    @SerializedName("event_name")
    val eventName: String = "",
    @JsonAdapter(JSONObjectTypeAdapter::class)
    val properties: JSONObject = JSONObject(),
): BaseModel()
