/*
 * Searches users by keyword page by page and posts each page's list state to one observable
 * result. Each state is paired with the reset flag of its call. searchInfo runs through
 * launchSerialIO and clears the cursor when reset is asked. It posts nothing for an empty keyword
 * and otherwise requests 15 users from the cursor. The response cursor is kept for the next call.
 */
package com.selrolix.dalsaren.ui.search.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.SearchUserRepository
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.model.usecase.UserFollowUseCase

class SearchUserDetailModel : BaseViewModel() {

    private var nextCursor: String? = null

    /**
     * The Boolean is the reset flag of the call that produced the state, telling a first page from
     * a following one.
     */
    private val mutableResult = MutableLiveData<Pair<RvState<List<UserData>>, Boolean>>()
    val result: LiveData<Pair<RvState<List<UserData>>, Boolean>> = mutableResult

    var keyword: String = ""

    val userFollowCase: UserFollowUseCase by lazy { UserFollowUseCase(viewModelScope) }

    fun searchInfo(reset: Boolean = false) {
        launchSerialIO {
            if (reset) {
                // This is cleared before the keyword check, so a reset with an empty keyword still
                // drops the old cursor.
                nextCursor = null
            }
            if (keyword.isEmpty()) {
                return@launchSerialIO
            }
            when (val rsp =
                SearchUserRepository.instance.searchUser(keyword, nextCursor.orEmpty(), 15)) {
                is HttpState.Success -> {
                    val value = rsp.t
                    // The cursor is stored before the state is chosen, so the check below tests
                    // the new cursor.
                    nextCursor = value.second.nextCursor

                    mutableResult.postValue(value.second.run {
                        when {
                            // another page can still be loaded
                            hasNext == true && nextCursor != null -> RvState.success<List<UserData>>(
                                value.first.orEmpty()
                            )
                            // On a reset, an empty first page posts Empty; on later calls an empty
                            // page just ends the list.
                            reset -> if (value.first.isNullOrEmpty()) RvState.Empty
                                else RvState.end(value.first.orEmpty())

                            else -> RvState.end(value.first.orEmpty())
                        }
                    } to reset)
                }
                is HttpState.Error -> {
                    // Errors carry the reset flag too, so observers know whether a fresh search or
                    // a further page failed.
                    mutableResult.postValue(RvState.error(rsp) to reset)
                }
            }
        }
    }


}
