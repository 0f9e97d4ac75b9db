/*
 * Runs a user-suggestion search on an IO coroutine and publishes the outcome as LiveData for a
 * results list. Each call cancels the job still running, so only the latest request can post a
 * value. Each returned user is wrapped with a styled name in which the keyword is set in bold. Any
 * non-success response becomes an error state.
 */
package com.selrolix.dalsaren.ui.search.user.viewmodel

import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.ui.disStyleType
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.SearchUserRepository
import com.selrolix.dalsaren.ui.search.user.model.SearchUserData

import kotlinx.coroutines.Job

class SearchUserResultModel : BaseViewModel() {
    private var searchJob: Job? = null
    private val mutableResult = MutableLiveData<RvState<List<SearchUserData>>>()

    val searchResult: LiveData<RvState<List<SearchUserData>>> = mutableResult

    /**
     * Keeps the last keyword so that calling searchUsers() with no argument re-runs the same
     * search, for example to retry.
     */
    private var keyword: String = ""

    fun searchUsers(newKeyword: String? = null) {
        if (newKeyword != null) {
            this.keyword = newKeyword
        }
        // Cancelling first stops a slower earlier request from overwriting the result of a newer
        // one.
        searchJob?.cancel()
        searchJob = launchIO {
            val result = when (val response = SearchUserRepository.instance.searchUserSuggestion(keyword)) {
                is HttpState.Success -> {
                    // A null body gives an empty list, so the screen receives success with no rows
                    // rather than an error.
                    val list = response.t.orEmpty().map { userData->
                        SearchUserData(userData,disStyleType(StyleSpan(Typeface.BOLD), keyword, userData.name))
                    }
                    RvState.success(list)
                }
                else -> RvState.error(response as HttpState.Error)

            }
            // postValue is used because this runs off the main thread.
            mutableResult.postValue(result)
        }
    }


}
