/*
 * Declares Retrofit suspend endpoints for reading the block list page by page and for blocking or
 * unblocking one user by id, with the id sent as a form field.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.user.User
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XCFBlackListServer {

    /**
     * The two keys line up with the two halves of the Pair, in the same order as Cursor and
     * List<User>.
     */
    @GET("blacklist/paged.json")
    @InnerContentKeys(keys = ["cursor", "users"])
    suspend fun getBlockedUsers(
        @Query("cursor") cursor: String,
        @Query("size") size: Int
    ): Pair<Cursor, List<User>>

    @POST("blacklist/block.json")
    @FormUrlEncoded
    suspend fun blockUser(@Field("block_user_id") userId: Int)

    @POST("blacklist/unblock.json")
    @FormUrlEncoded
    suspend fun unblockUser(@Field("unblock_user_id") userId: Int)
}
