/*
 * Loads pages of users by cursor and sends follow and unfollow requests for the user list screen.
 * retrieveViewModels picks the source by type: 1 for a note's user list, 2 for followers, 3 for
 * following. Each follow result is posted to followState as a pair of row position and new state,
 * and is also broadcast as an UpdateMyFollow event. Factory exists because the model needs
 * constructor arguments.
 */
package com.selrolix.dalsaren.ui.user

import com.selrolix.dalsaren.util.genericBlockingGet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.net.error.callOnError
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.main.profile.event.UpdateMyFollow

class UserListViewModel(
    private val type: Int,
    private val noteId: String,
    private val userId: String
) : CursorPagedViewModel<User>() {

    /**
     * The first value is the adapter position and the second is whether that user is now followed.
     * postValue lets subscribers on any thread set it.
     */
    val followState = MutableLiveData<Pair<Int, Boolean>>()

    fun follow(userId: String, position: Int) {
        // Only success is handled here; errors are routed through callOnError and change no state.
        storeDisposable(
            UserRepository.getInstance().followUser(userId)
                .callOnError()
                .subscribe {
                    followState.postValue(Pair(position, true))
                    EventBus.getInstance().post(UpdateMyFollow(true))
                })
    }

    fun unfollow(userId: String, position: Int) {
        storeDisposable(
            UserRepository.getInstance().unfollow(userId)
                .callOnError()
                .subscribe {
                    followState.postValue(Pair(position, false))
                    EventBus.getInstance().post(UpdateMyFollow(false))
                })

    }

    /**
     * genericBlockingGet blocks the calling thread until the page arrives. An unknown type, or a
     * repository returning null, yields (null, null).
     */
    override fun retrieveViewModels(cursor: String?): Pair<List<User>?, String?> {
        return when (type) {
            1 -> RecipeMetaRepository.getInstance().observeUserList(noteId, cursor)?.genericBlockingGet() ?: Pair(null, null)
            // For types 2 and 3, a null cursor is sent as an empty string. Type 1 passes it
            // through as null.
            2 -> UserRepository.getInstance().getFollowerPage(userId, cursor.orEmpty())?.genericBlockingGet() ?: Pair(null, null)
            3 -> UserRepository.getInstance().getFollowingPage(userId, cursor.orEmpty())?.genericBlockingGet() ?: Pair(null, null)
            else -> Pair(null, null)
        }
    }


    class Factory(
        private val type: Int,
        private val noteId: String,
        private val userId: String
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, and a UserListViewModel is always built and cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserListViewModel(
                type,
                noteId,
                userId
            ) as T
        }
    }
}
