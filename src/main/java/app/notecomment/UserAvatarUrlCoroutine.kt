/*
 * Walks from the user to its image and then to squareSmallRes using safe calls, so a null at any
 * step leaves the empty default.
 */
package app.notecomment

import app.user.UserManager

/**
 * 获取当前用户的头像地址，没有时返回空字符串
 */
class UserAvatarUrlCoroutine {
    operator fun invoke(): String {
        var avatarUrl = ""

        UserManager.currentUser()?.image?.squareSmallRes?.let {
            avatarUrl = it
        }

        return avatarUrl
    }
}
