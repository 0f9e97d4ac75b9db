/*
 * Holds a recommendation count and a list of recommended users.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.user.User

data class NewFriendNotificationContent(@SerializedName("n_recommendations") val nRecommendations: Int,
                                        @SerializedName("sample_recommended_users") val users: List<User>) : NotificationContent()
