package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity

/**
 * Opens the profile screen of the user with this id; the notification cells call it from an
 * avatar or a user name.
 */
fun Context.openUserProfile(userId: String) {
    startActivity(ProfileActivity.createIntent(this, userId))
}
