/*
 * One hybrid ad entry: the parallel ads to request and a timeout in milliseconds. Both default to
 * empty or zero.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class HybridAd(
    @SerializedName("parallel_ads")
    val parallelAds: List<HybridParallelAd> = emptyList(),
    @SerializedName("timeout_ms")
    val timeoutMs: Int = 0
) : BaseModel()
