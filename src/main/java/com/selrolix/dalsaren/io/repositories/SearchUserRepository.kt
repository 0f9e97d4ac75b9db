/*
 * Wraps the member search, suggestion and recommendation calls of a Retrofit service so that each
 * suspend method returns an HttpState instead of throwing. Callers use the shared instance from a
 * coroutine and branch on the success or failure state.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFSearchUserService
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.ui.search.user.data.UserRecommendData
import retrofit2.http.Query

class SearchUserRepository : XCFApiRepository() {

    companion object {
        val instance = SearchUserRepository()
    }

    /**
     * Created once per repository object, during construction, from the retrofit inherited from
     * XCFApiRepository.
     */
    private val searchUserService: XCFSearchUserService = retrofit.create(XCFSearchUserService::class.java)

    /**
     * 获取会员搜索建议
     */
    suspend fun searchUserSuggestion(@Query("keyword") keyword: String, @Query("size") size: Int = 10): HttpState<List<UserData>?> {
        return try {
            val userData = searchUserService.getSearchSuggestionUsers(keyword, size)
            HttpState.Success(userData)
        } catch (t: Throwable) {
            HttpState.fromThrowable(t)
        }
    }

    /**
     * 获取会员搜索结果
     */
    suspend fun searchUser(@Query("keyword") keyword: String,@Query("cursor") cursor: String, @Query("size") size: Int): HttpState<Pair<List<UserData>?, Cursor>> {
        return try {
            // The service returns the page of users paired with a Cursor, which the caller can
            // pass back as the cursor argument for the next page.
            val pair = searchUserService.searchUsers(keyword, cursor, size)
            HttpState.Success(pair)
        } catch (t: Throwable) {
            HttpState.fromThrowable(t)
        }
    }

    /**
     * 获取用户推荐
     */
    suspend fun getUserCommend(@Query("cursor") cursor: String, @Query("size") size: Int = 15): HttpState<Pair<List<UserRecommendData>?, Cursor>> {
        return try {
            // Pages the same way as searchUser, with size defaulting to 15 here rather than 10.
            val result = searchUserService.getRecommendedUsers(cursor, size)
            HttpState.Success(result)
        } catch (t: Throwable) {
            HttpState.fromThrowable(t)
        }
    }
}
