/*
 * Tracking beacons sent as GET requests to .gif paths, each carrying its event data in query
 * parameters. Every method returns an unstarted Call<ResponseBody>, so the caller must execute or
 * enqueue it and should close the body it gets back. The recipe-detail start, stop, pause and
 * finish play events all pass a video_session_id alongside the recipe id. The hp_ variants carry
 * only the recipe id, plus a pause time for pause.
 */
package com.selrolix.dalsaren.io.engine

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface LCTrackService {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the path of the configured
     * base URL.
     */
    @GET("vcook/pv/recipe_detail.gif")
    fun trackRecipeDetailPv(@Query("recipe_id") recipe_id: String): Call<ResponseBody>

    @GET("vcook/action/recipe_detail_start_play.gif")
    fun trackRecipeDetailStartPlay(@Query("recipe_id") recipe_id: String,
                                   @Query("video_session_id") session: String): Call<ResponseBody>

    /**
     * play_time is a String here, while trackHpRecipeDetailPausePlay takes its time as a Long.
     * Both end up as plain text in the query string.
     */
    @GET("vcook/action/recipe_detail_stop_play.gif")
    fun trackRecipeDetailStopPlay(@Query("play_time") playTime: String,
                                  @Query("recipe_id") recipeId: String,
                                  @Query("video_session_id") videoSessionId: String): Call<ResponseBody>

    @GET("vcook/action/recipe_detail_pause_play.gif")
    fun trackRecipeDetailPausePlay(@Query("recipe_id") recipe_id: String,
                                   @Query("pause_time") pause_time: String,
                                   @Query("video_session_id") videoSessionId: String): Call<ResponseBody>

    @GET("vcook/action/recipe_detail_finish_play.gif")
    fun trackRecipeDetailFinishPlay(@Query("recipe_id") recipe_id: String,
                                    @Query("video_session_id") session: String): Call<ResponseBody>

    @GET("vcook/action/recipe_step_video_play.gif")
    fun trackRecipeStepVideoPlay(@Query("recipe_id") recipe_id: String,
                                 @Query("step_index") step_index: Int): Call<ResponseBody>

    @GET("vcook/action/hp_recipe_detail_start_play.gif")
    fun trackHpRecipeDetailStartPlay(@Query("recipe_id") recipe_id: String): Call<ResponseBody>

    @GET("vcook/action/hp_recipe_detail_finish_play.gif")
    fun trackHpRecipeDetailFinishPlay(@Query("recipe_id") recipe_id: String): Call<ResponseBody>

    @GET("vcook/action/hp_recipe_detail_pause_play.gif")
    fun trackHpRecipeDetailPausePlay(@Query("recipe_id") recipe_id: String,
                                     @Query("pause_time") pause_time: Long): Call<ResponseBody>

    @GET("vcook/push/receive.gif")
    fun trackPushReceive(@Query("pt") pt: String,
                         @Query("pid") pid: String): Call<ResponseBody>

    @GET("vcook/push/open.gif")
    fun trackPushOpen(@Query("pt") pt: String,
                      @Query("pid") pid: String): Call<ResponseBody>

    /**
     * pos is an Int here but a String in trackSearchClick. Either way Retrofit sends its text
     * form, so 3 and "3" give the same pos=3.
     */
    @GET("vcook/search_exposure.gif")
    fun trackSearchExposure(@Query("pos") pos: Int, @Query("event_id") event_id: String, @Query("location") location: String, @Query("target") target: String): Call<ResponseBody>

    @GET("vcook/search_click.gif")
    fun trackSearchClick(@Query("pos") pos: String, @Query("event_id") eventId: String, @Query("location") location: String, @Query("target") target: String): Call<ResponseBody>

    @GET("vcook/search.gif")
    fun trackSearch(@Query("query") query: String, @Query("event_id") eventId: String): Call<ResponseBody>

    /**
     * Every parameter is non-null, so each key is always present in the URL, even when its value
     * is an empty string.
     */
    @GET("vcook/prime/action.gif")
    fun trackPrimeAction(@Query("action_name") name: String, @Query("order_id") orderId: String,
                         @Query("payment_channel") paymentChannel: String,
                         @Query("product_id") productId: String,
                         @Query("reason") reason: String): Call<ResponseBody>
}
