/*
 * Sends follow or unfollow requests through UserRepository on defaultDispatcher within the given
 * scope and reports each result through LiveData. Only followToPosition checks login first, and it
 * carries the list position along. A null result from setFollowState posts nothing.
 */
package com.selrolix.dalsaren.model.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.user.checkLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserFollowUseCase(private val viewModelScope: CoroutineScope) : IUseCase {


    private val _liveFollow by lazy { MutableLiveData<Boolean>() }

    /**
     * Exposes the follow state posted by follow.
     */
    val livePosition: LiveData<Boolean> by lazy { _liveFollow }

    fun follow(isFollow: Boolean, userId: String) {

        viewModelScope.launch(defaultDispatcher) {
            UserRepository.getInstance().setFollowState(isFollow, userId)?.let {
                // postValue is needed because this runs off the main thread.
                _liveFollow.postValue(isFollow)
            }
        }

    }


    private val _liveFollowPosition by lazy { MutableLiveData<Pair<Int, Boolean>>() }

    val liveFollowPosition: LiveData<Pair<Int, Boolean>> by lazy { _liveFollowPosition }

    fun followToPosition(isFollow: Boolean, userId: String, position: Int) {
        if (!checkLogin()) return
        viewModelScope.launch(defaultDispatcher) {
            UserRepository.getInstance().setFollowState(isFollow, userId)?.let {
                // Example: following at position 3 posts 3 to true.
                _liveFollowPosition.postValue(position to isFollow)
            }
        }
    }
}
