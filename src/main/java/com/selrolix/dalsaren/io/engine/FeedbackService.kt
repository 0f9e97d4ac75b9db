/*
 * Retrofit endpoints for the feedback message thread: posting a message, paging through messages,
 * marking them read and counting unread ones. The two Call methods must be executed or enqueued by
 * the caller. The two suspend methods must run in a coroutine, return their result directly and
 * throw if the request fails.
 */
package com.selrolix.dalsaren.io.engine

import com.draberia.dalsaren.common.net.http.LcResponse
import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.FeedbackMsg
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackService {

    @FormUrlEncoded
    @POST("ticket/create_msg.json")
    fun createMsg(@Field("msg_type") type: Int, @Field("content") content: String): Call<ResponseBody>

    @GET("ticket/paged_msgs.json")
    @InnerContentKeys(keys = ["cursor", "msgs"])
    fun getPagedMsg(@Query("cursor") cursor: String, @Query("size") size: Int = 30): Call<Pair<Cursor, List<FeedbackMsg>>>

    /**
     * The default id is read from UserRegistry2 each time the method is called without one, not
     * once when the service is created.
     */
    @FormUrlEncoded
    @POST("ticket/update_last_read_time.json")
    suspend fun updateLastReadTime(@Field("msg_id") id: String = UserRegistry2.instance.id): LcResponse<String>

    /**
     * Reads the single n_msgs key as an Int.
     */
    @GET("ticket/count_unread_msgs.json")
    @InnerContentKeys(keys = ["n_msgs"])
    suspend fun getUnreadMsgCount(): Int
}
