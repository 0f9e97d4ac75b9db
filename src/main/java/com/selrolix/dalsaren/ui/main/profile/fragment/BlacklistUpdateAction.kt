/*
 * Marks the profile as refreshing, passes the user and content pair to updateNotification, then
 * reports to the optional callback: an ExceptionMessage when blocked, otherwise null.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import com.draberia.dalsaren.common.net.error.ExceptionMessage
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.model.user.UserContent

internal class BlacklistUpdateAction(
    private val fragment: ProfileFragment,
    private val pair: Pair<@kotlin.jvm.JvmSuppressWildcards PrimeUser, @kotlin.jvm.JvmSuppressWildcards UserContent>,
    private val function: (suspend (ExceptionMessage?) -> Unit)?
) {

    suspend fun run() {
        fragment.srCalendar.isRefreshing = true
        val isAnOnHisBlacklist = fragment.profileViewModel.getBlackListData()?.anOnHisBlacklist ?: false
        // Blocked only if anOnHisBlacklist is set, the fragment is not in the home activity and
        // the profile is not the current user's; missing blacklist data counts as false.
        val isAnOnHisBlacklist2 = isAnOnHisBlacklist && !fragment.isHomeActivity && !LCConstants.isCurrentUser(fragment.userId)
        fragment.updateNotification(pair)
        if (isAnOnHisBlacklist2) {
            function?.invoke(ExceptionMessage("isAnOnHisBlacklist"))
        } else {
            function?.invoke(null)
        }
    }
}
