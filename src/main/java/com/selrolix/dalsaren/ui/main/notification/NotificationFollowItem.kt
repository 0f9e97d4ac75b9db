/*
 * Holds a follow notification's total follower count and a sample of followers.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.user.User

class NotificationFollowItem(
    val nFollows: Int,
    val sampleFollowerUsers: List<User>
) : NotificationAdapterItem()
