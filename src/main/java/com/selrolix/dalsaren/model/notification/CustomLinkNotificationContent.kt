/*
 * Holds the text and target url of a custom-link notification, the bold span within that text, and
 * an optional creating user.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.user.User

data class CustomLinkNotificationContent(@SerializedName("text") val text: String,
                                          @SerializedName("url") val url: String,
                                         @SerializedName("bold") val boldRange: BoldRange,
                                         @SerializedName("create_user") val user: User?) : NotificationContent()
