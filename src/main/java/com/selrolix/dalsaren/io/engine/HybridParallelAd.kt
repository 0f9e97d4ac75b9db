/*
 * Gson-mapped record holding a one-of case name and an optional SDK schedule, which stays null
 * when absent.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class HybridParallelAd(
    @SerializedName("HybridParallelAd_ad_OneOfCase")
    val adOneOfCase: String = "",
    @SerializedName("sdk_schedule")
    val sdkSchedule: HybridSdkSchedule? = null,
): BaseModel()
