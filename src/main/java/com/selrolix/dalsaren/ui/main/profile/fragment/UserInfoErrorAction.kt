/*
 * Handles a failed user info request for the profile screen, acting only when no user detail is
 * held yet. A logged-in user viewing their own profile keeps the refresh indicator on, gets
 * updateNotification with null, and the callback receives null. Anyone else gets an empty image
 * load for the avatar, the refresh stopped, the four counter views reset to their labels with
 * empty values, and the error's message passed to the callback.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader

internal class UserInfoErrorAction(
    private val state: HttpState,
    private val fragment: ProfileFragment,
    private val function: (suspend (ExceptionMessage?) -> Unit)?
) {

    suspend fun run() {
        // The cast lets exceptionMessage be read below, and it requires callers to pass an
        // HttpState.Error, since any other state throws ClassCastException here.
        state as HttpState.Error // 类型检测，这里不会报错
        // When a user detail already exists, no view is changed and the callback is never invoked.
        if (fragment.profileViewModel.getUserDetail() == null) {
            val isLogin = LCConstants.isLoggedIn()
            if (isLogin && fragment.profileViewModel.isSelf()) {
                fragment.srCalendar.isRefreshing = true
                fragment.updateNotification(null)
                function?.invoke(null)
            } else {
                val enableDarkMode = DarkModelUtil.isDarkMode()
                val load = ImageLoader.getInstance()
                load.loadImage(
                    uriData = "",
                    view = fragment.userImageView,
                )
                fragment.srCalendar.isRefreshing = false
                fragment.updateBasicTextView(
                    fragment.noteView,
                    enableDarkMode,
                    upper = "笔记",
                    under = ""
                )
                fragment.updateBasicTextView(
                    fragment.praiseCount,
                    enableDarkMode,
                    upper = "收到的赞",
                    under = ""
                )
                fragment.updateBasicTextView(
                    fragment.following,
                    enableDarkMode,
                    upper = "关注",
                    under = ""
                )
                fragment.updateBasicTextView(
                    fragment.followed,
                    enableDarkMode,
                    upper = "粉丝",
                    under = ""
                )
                function?.invoke(state.exceptionMessage)
            }
        }
    }
}
