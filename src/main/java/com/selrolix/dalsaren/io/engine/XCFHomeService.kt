/*
 * Declares Retrofit endpoints for the home screen that return Call objects, which the
 * toObservable, toFlowable or await extensions in XCFApiRepository turn into streams or suspend
 * results.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.home.FeedCategory
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface XCFHomeService {

    @GET("category/homepage.json")
    @InnerContentKeys(keys = ["categories"])
    fun getHomepageCategories(): Call<List<FeedCategory>>

    @GET("category/paged_feeds.json")
    @InnerContentKeys(keys = ["recipes", "cursor"])
    fun getCategoryFeeds(
        @Query("category_id") categoryId: String,
        @Query("cursor") cursor: String
    ): Call<ResponseBody>

    /**
     * Kotlin callers that leave out size request 10 items, and the cursor is sent exactly as
     * given.
     */
    @GET("feed/order_by_release_time.json")
    fun getDefaultHomeFeed(
        @Query("cursor") cursor: String, @Query("size") size: Int = 10
    ): Call<ResponseBody>

}
