/*
 * Sealed base of the notification list items, with update time and id both empty by default.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.BaseModel

sealed class NotificationAdapterItem(
    var updateTime: String = "",
    var id: String = ""
) : BaseModel()
