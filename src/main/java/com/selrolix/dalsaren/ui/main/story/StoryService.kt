/*
 * Declares the Retrofit endpoints for one story and for a page of stories, returning raw bodies
 * for the repository to parse.
 */
package com.selrolix.dalsaren.ui.main.story

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StoryService {
    @GET("story/get_v2.json")
    fun getStoryV2(@Query("story_id") storyId: String): Call<ResponseBody>

    /**
     * Callers that omit size request 5000 stories per page.
     */
    @GET("story/paged.json")
    fun getStoryPaged(
        @Query("with_recipe_id") withRecipeId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 5000): Call<ResponseBody>
}
