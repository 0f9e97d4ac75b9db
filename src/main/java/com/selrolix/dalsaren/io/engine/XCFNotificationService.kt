/*
 * Declares Retrofit endpoints for the unread notification count, marking notifications as read,
 * and paging through them, each returning a Call for the caller to run.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XCFNotificationService {

    @GET("notification/count_unread.json")
    @InnerContentKeys(keys = ["n_notifications"])
    fun getUnreadCount(): Call<Int>

    /**
     * All ids go in one notification_ids form field, so the caller joins them into a single
     * String.
     */
    @FormUrlEncoded
    @POST("notification/mark_read.json")
    fun markAsRead(@Field("notification_ids") ids: String): Call<ResponseBody>

    /**
     * Kotlin callers that leave out size request 20 items.
     */
    @GET("notification/paged.json")
    fun getPagedNotificationList(@Query("cursor") cursor: String, @Query("size") size: Int = 20)
            : Call<ResponseBody>
}
