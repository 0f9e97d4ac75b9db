/*
 * Gson-mapped response envelope pairing a typed content payload with a status string.
 */
package com.draberia.dalsaren.common.net.http

import com.google.gson.annotations.SerializedName

data class LcResponse<T> (
    @SerializedName("content") var content: T,
    @SerializedName("status") var status: String
)
