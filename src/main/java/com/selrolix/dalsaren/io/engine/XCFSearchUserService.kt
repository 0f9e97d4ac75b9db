/*
 * Declares a Retrofit interface of suspend calls for recommended users, search suggestions and
 * paged user search, and each call unwraps the JSON keys it names.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.ui.search.user.data.UserRecommendData
import retrofit2.http.GET
import retrofit2.http.Query

interface XCFSearchUserService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL, unlike the relative paths below.
     */
    @InnerContentKeys(keys = ["users", "cursor"])
    @GET("/api/v1/user/recommend.json")
    suspend fun getRecommendedUsers(@Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<UserRecommendData>, Cursor>

    @InnerContentKeys(keys = ["users"])
    @GET("user/search_suggestion.json")
    suspend fun getSearchSuggestionUsers(@Query("keyword") keyword: String, @Query("size") size: Int): List<UserData>

    @InnerContentKeys(keys = ["users", "cursor"])
    @GET("user/search.json")
    suspend fun searchUsers(@Query("keyword") keyword: String, @Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<UserData>, Cursor>



}
