/*
 * Envelope pairing a status string with a content payload, which is null when absent.
 */
package com.selrolix.dalsaren.net.http

import com.google.gson.annotations.SerializedName

data class LcResponse<T>(
    @SerializedName("content")
    val content: T? = null,
    @SerializedName("status")
    val status: String
)
