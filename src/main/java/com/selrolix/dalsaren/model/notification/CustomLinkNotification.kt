/*
 * Wraps a custom-link payload from the JSON key data. The other constructor arguments are passed
 * to the base class unchanged.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName

class CustomLinkNotification(
    @SerializedName("data") val data: CustomLinkNotificationContent,
    id: Int,
    userId: Int,
    type: Int,
    read: Boolean,
    updateTime: String
) : BaseNotification(id, userId, type, read, updateTime)
