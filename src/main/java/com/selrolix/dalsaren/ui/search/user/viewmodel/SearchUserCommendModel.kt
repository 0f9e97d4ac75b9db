/*
 * Loads recommended users one page at a time and turns each response into a list state. Every call
 * to getUserRecommend sends one request with the stored cursor and keeps the returned cursor for
 * the next call. It then emits a single state through a fresh LiveData. Calls share that cursor,
 * so each one continues from the last completed page.
 */
package com.selrolix.dalsaren.ui.search.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.SearchUserRepository
import com.selrolix.dalsaren.model.usecase.UserFollowUseCase
import com.selrolix.dalsaren.ui.search.user.data.UserRecommendData

class SearchUserCommendModel : BaseViewModel() {

    /**
     * Null before the first load; it is sent as an empty string then.
     */
    private var nextCursor: String? = null

    /**
     * Built on first access and tied to this model's scope.
     */
    val userFollowCase: UserFollowUseCase by lazy { UserFollowUseCase(viewModelScope) }


    fun getUserRecommend(checkEmpty: Boolean): LiveData<RvState<List<UserRecommendData>>> =
        liveData {
            val rvState = when (val result =
                SearchUserRepository.instance.getUserCommend(nextCursor.orEmpty())) {
                is HttpState.Success -> {
                    val value = result.t
                    nextCursor = value.second.nextCursor
                    value.second.run {
                        // A further page needs both hasNext true and a non-null cursor, so hasNext
                        // true with a null cursor ends the list.
                        when {
                            // another page can still be loaded
                            hasNext == true && nextCursor != null -> RvState.success<List<UserRecommendData>>(
                                value.first.orEmpty()
                            )
                            // Only with checkEmpty set does an empty page become Empty; otherwise
                            // it is an end state with no items.
                            checkEmpty -> if (value.first.isNullOrEmpty()) RvState.Empty
                                else RvState.end(value.first.orEmpty())

                            else -> RvState.end(value.first.orEmpty())
                        }
                    }
                }
                is HttpState.Error -> RvState.error(result)
            }
            emit(rvState)
        }
}
