/*
 * Notification that carries only the shared header fields, with no payload, and passes them to
 * BaseNotification.
 */
package com.selrolix.dalsaren.model.notification

class Unsurpport(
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
