/*
 * Declares the fields that every notification shares, mapped from snake_case JSON keys; subclasses
 * add their own data payload.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName

sealed class BaseNotification(
    @SerializedName("id") val id: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("read") val read: Boolean,
    @SerializedName("update_time") val updateTime: String
)
