/*
 * Wraps a new-notes payload from the JSON key data. The shared fields are passed to the base
 * class.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName

class NewNotesNotification(
    @SerializedName("data") val data: NewNotesNotificationContent,
    id: Int,
    userId: Int,
    type: Int,
    read: Boolean,
    updateTime: String
) : BaseNotification(id, userId, type, read, updateTime)
