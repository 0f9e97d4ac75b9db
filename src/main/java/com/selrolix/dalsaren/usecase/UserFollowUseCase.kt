/*
 * Sends follow or unfollow requests through UserRepository on the supplied scope and reports the
 * outcome through LiveData. follow publishes only the new state, while followToPosition also
 * carries a list position and does nothing unless the user is logged in. A null result from
 * setFollow posts nothing.
 */
package com.selrolix.dalsaren.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.io.repositories.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LoginChecker
import unnamed.UseCase

class UserFollowUseCase(private val viewModelScope: CoroutineScope) : UseCase {
  /** 关注状态 */
  private val _liveFollow by lazy { MutableLiveData<Boolean>() }

  /**
   * Exposes the plain Boolean state from follow, without any position.
   */
  val livePosition: LiveData<Boolean> by lazy { _liveFollow }

  /** 关注状态带位置 */
  private val _liveFollowPosition by lazy { MutableLiveData<Pair<Int, Boolean>>() }

  val liveFollowPosition: LiveData<Pair<Int, Boolean>> by lazy { _liveFollowPosition }

  fun follow(isFollow: Boolean, userId: String) {
    viewModelScope.launch(Dispatchers.Main) {
      UserRepository.instance.setFollow(isFollow, userId)?.let { _liveFollow.postValue(isFollow) }
    }
  }

  /**
   * 已登录时关注，结果带上位置
   * @param isFollow Boolean
   * @param id String
   * @param position Int
   */
  fun followToPosition(isFollow: Boolean, id: String, position: Int) {
    if (LoginChecker.isLoggedIn()) {
      viewModelScope.launch(Dispatchers.Main) {
        // Posts (position, isFollow), for example (3, true) after following the user at position
        // 3.
        UserRepository.instance.setFollow(isFollow, id)?.let { _liveFollowPosition.postValue(Pair(position, isFollow)) }
      }
    }
  }

}
