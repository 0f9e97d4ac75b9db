/*
 * Declares the Retrofit story endpoints. Both return a raw ResponseBody, so StoryRepository parses
 * the JSON itself.
 */
package com.selrolix.dalsaren.ui.story

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StoryService {
    /**
     * By default, size asks for up to 5000 stories per page.
     */
    @GET("story/paged.json")
    fun getStoryPaged(@Query("with_recipe_id") recipeId: String, @Query("cursor") cursor: String, @Query("size") size: Int = 5000): Call<ResponseBody>

    @GET("story/get_v2.json")
    fun getStory(@Query("story_id") id: String): Call<ResponseBody>
}
