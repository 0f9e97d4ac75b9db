/*
 * Holds a follow count and a list of follower users.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.user.User

data class FollowNotificationContent(@SerializedName("n_follows") val nFollows: Int,
                                     @SerializedName("sample_follower_users") val sampleFollowerUsers: List<User>) : NotificationContent()
