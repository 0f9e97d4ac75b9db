/*
 * A lookup response holding the hybrid ads, a cache expiry, splash-ad timing values and an overall
 * timeout in milliseconds.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class HybridAdLookupResult(
    val ads: List<HybridAd> = emptyList(),
    @SerializedName("cache_expires_timestamp")
    val cacheExpiresTimestamp: String = "",
    @SerializedName("splash_ad_impression_timeout_ms")
    val splashAdImpressionTimeoutMs: Int = 0,
    @SerializedName("splash_ad_lifecycle_interval")
    val splashAdLifecycleInterval: Int = 0,
    @SerializedName("timeout_ms")
    val timeoutMs: Int = 0,
): BaseModel()
