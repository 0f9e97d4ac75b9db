/*
 * Wraps a follow payload from the JSON key data. The shared fields are passed to the base class.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName

class FollowNotification(
    @SerializedName("data") val data: FollowNotificationContent,
    id: Int,
    userId: Int,
    type: Int,
    read: Boolean,
    updateTime: String
) : BaseNotification(id, userId, type, read, updateTime)
