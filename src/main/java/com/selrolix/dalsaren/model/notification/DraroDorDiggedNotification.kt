/*
 * Pairs the shared notification header fields, which go unchanged to BaseNotification, with a
 * DraroDorDiggedNotificationContent read from the JSON key "data".
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName

class DraroDorDiggedNotification(
    @SerializedName("data")
    val data: DraroDorDiggedNotificationContent,
    id: Int,
    userId: Int,
    type: Int,
    read: Boolean,
    updateTime: String
) : BaseNotification(
    id = id,
    userId = userId,
    type = type,
    read = read,
    updateTime = updateTime,
)
