/*
 * Sealed root of the notification payload types, itself extending BaseModel.
 */
package com.selrolix.dalsaren.model.notification

import com.selrolix.dalsaren.model.BaseModel

sealed class NotificationContent : BaseModel() {
}
