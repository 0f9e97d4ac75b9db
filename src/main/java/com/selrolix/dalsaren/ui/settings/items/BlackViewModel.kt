/*
 * Backs the blacklist screen: load fetches a page of blocked users, either from the start or after
 * the stored cursor, and unBlack drops a user from feeds once the server call succeeds. Both run
 * inside launchSerialIOState.
 */
package com.selrolix.dalsaren.ui.settings.items

import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.launchSerialIOState
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.BlacklistRepository
import com.selrolix.dalsaren.util.TrackUtil

class BlackViewModel(initialState: BlackState) : LcViewModel<BlackState>(initialState) {
    fun load(refresh: Boolean) {
        launchSerialIOState {
            // A refresh asks for the first page; otherwise the current cursor is passed as
            // filterName to continue from where the last page ended.
            val request = if (refresh) BlacklistRepository.instance.getBlockListPaged() else BlacklistRepository.instance.getBlockListPaged(filterName = cursor)
            request.execute(retainValue = BlackState::request) {
                // Receives !refresh, so a refresh and a next-page load are reported differently.
                postLoadingState(it, !refresh)
                applyRequest(it, refresh)
            }
        }
    }

    // Restamped inside the reducer, so a page that lands meanwhile is not overwritten by an older list.
    fun onDarkModeChanged() = setState { copy(feeds = feeds.map { it.copy(darkValue = it.darkValue + 1) }) }

    fun unBlack(userId: String) {
        launchSerialIOState {
            TrackUtil.trackUnblackUser("black_list")
            // toInt throws if userId is not a number, before any request is sent.
            val deferred = BlacklistRepository.instance.unblockUser(userId.toInt())
            if (deferred is HttpState.Success<*>) {
                toMain {
                    // Unlike onDarkModeChanged, this filters outside the reducer, working on feeds
                    // as read at this point.
                    val newFeeds = feeds.filter { it.user.id != userId }
                    setState { copy(feeds = newFeeds) }
                }
            }
            // Runs for every outcome, after the success branch has already updated feeds.
            deferred.autoHandleError()
        }
    }
}
