/*
 * Carries a recommendation count and a sample of follower users for one notification row.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.user.User

class NotificationNewFriendItem(val nRecommendations: Int,val sampleFollowerUsers:List<User>):
    NotificationAdapterItem()
