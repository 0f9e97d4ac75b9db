/*
 * Profile-image row whose avatar URL defaults to the current user's small image. It is an empty
 * string when there is no user or no image.
 */
package com.selrolix.dalsaren.ui.settings

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry

class PreferenceProfileImageItem(
    val avatarUrl: String = UserRegistry.getCurrentUser()?.image?.smallRes.orEmpty()
) : BasePreference() {

    init {
        // The looked-up title is not stored
        LCApp.app.getString(R.string.settings_avatar_title)
    }
}
