/*
 * Unblocks the profile's user by recording a tracking event and calling the blacklist repository
 * with the user id as an Int. On success it runs OnSuccessToMain inside toMain, and then passes
 * the state to autoHandleError whatever the outcome.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.BlacklistRepository
import com.selrolix.dalsaren.util.TrackUtil

internal class FollowViewUpdateAction(
    private val fragment: ProfileFragment
) {

    suspend fun run() {
        TrackUtil.trackUnblackUser(source = "user_content")
        val state = BlacklistRepository.getInstance()
            .unblockUser(userIdInt = fragment.userId.toInt())
        if (state is HttpState.Success) {
            toMain {
                OnSuccessToMain(
                    value = state,
                    fragment
                ).run()
            }
        }
        state.autoHandleError()
    }
}
