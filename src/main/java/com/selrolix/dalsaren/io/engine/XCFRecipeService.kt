/*
 * Declares a Retrofit interface for recipe data: single recipes and their detail page, paged
 * recipe feeds, note creation, recipe collections, the allowed mark dates and the category tree.
 * Each annotated method uses InnerContentKeys to name the JSON keys to pull from the response, and
 * methods with several keys return a Pair or Quintuple in that key order. Methods returning Call
 * stay lazy until they are executed or enqueued, while suspend methods perform the request when
 * invoked.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.common.Quintuple
import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.ui.main.profile.data.DateData
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XCFRecipeService {
    @InnerContentKeys(keys = ["dates"])
    @GET("note/get_allow_marked_dates.json")
    suspend fun getAllowMarkedDates(): List<DateData>

    //==========================================recipe===================================================
    @InnerContentKeys(keys = ["recipe"])
    @GET("recipe/get.json")
    fun getRecipe(@Query("recipe_id") id: String): Call<ApiRecipe>

    /**
     * The five keys map in order onto the five Quintuple type arguments. Adding, dropping or
     * reordering a key means changing the return type to match.
     */
    @InnerContentKeys(keys = [
        "recipe",
        "comment_data",
        "note_data",
        "hot_recipe_recommend_data",
        "share_data",
    ])
    @GET("recipe/page_detail.json")
    fun getRecipeDetail(@Query("recipe_id") id: String): Call<Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>>

    @InnerContentKeys(keys = ["recipes", "cursor"])
    @GET("recipe/paged_hot_recipes.json")
    suspend fun getPagedHotRecipes(@Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<ApiRecipe>, Cursor>

    @InnerContentKeys(keys = ["recipes", "cursor"])
    @GET("recipe/paged_recommend.json")
    suspend fun getPagedRecommend(@Query("recipe_id") id: String, @Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<ApiRecipe>, Cursor>

    /**
     * Unlike the other paged recipe lists, the keys start with cursor, so the Pair holds Cursor
     * first and the recipes second.
     */
    @InnerContentKeys(keys = ["cursor", "recipes"])
    @GET("recipe/paged.json")
    fun getPagedAuthorRecipes(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("author_id") authorId: String): Call<Pair<Cursor, List<ApiRecipe>>>

    @InnerContentKeys(keys = ["mixes", "cursor"])
    @GET("recipe/paged_notes_and_comments.json")
    suspend fun getPagedRecipeNotesAndComments(@Query("recipe_id") id: String, @Query("cursor") cursor: String, @Query("size") size: Int): Pair<List<RecipeCommentNodeData>, Cursor>

    //==========================================note=====================================================
    @InnerContentKeys(keys = ["note"])
    @FormUrlEncoded
    @POST("note/create.json")
    fun createNote(@Field("text") text: String, @Field("ident") ident: String?, @Field("recipe_id") recipeId: String, @Field("mark_time") markTime: String): Call<DraroDor>

    //==========================================collect==================================================
    @FormUrlEncoded
    @POST("recipe_collect/create.json")
    fun createRecipeCollection(@Field("recipe_id") recipeId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("recipe_collect/delete.json")
    fun deleteRecipeCollection(@Field("recipe_id") recipeId: String): Call<ResponseBody>

    /**
     * isDone is an Int and is sent as the cooking_type query parameter.
     */
    @InnerContentKeys(keys = ["recipes", "cursor"])
    @GET("recipe_collect/page_collected_recipes.json")
    fun getPagedCollectedRecipes(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("cooking_type") isDone: Int): Call<Pair<List<ApiRecipe>, Cursor>>

    /**
     * isRecipeCollected and checkRecipeCollected hit the same endpoint and read the same key. This
     * one hands back a Call, while the other suspends and returns the Boolean directly.
     */
    @InnerContentKeys(keys = ["is_collected"])
    @GET("recipe_collect/is_recipe_collected.json")
    fun isRecipeCollected(@Query("recipe_id") recipeId: String): Call<Boolean>

    @InnerContentKeys(keys = ["is_collected"])
    @GET("recipe_collect/is_recipe_collected.json")
    suspend fun checkRecipeCollected(@Query("recipe_id") recipeId: String): Boolean

    /**
     * All ids travel in a single recipe_ids string field, so the caller must build that string
     * before making the call.
     */
    @FormUrlEncoded
    @POST("recipe_collect/multi_delete.json")
    fun deleteRecipeCollections(@Field("recipe_ids") recipes: String): Call<ResponseBody>

    /**
     * Parses the tree key as a List of RecipeTag.
     */
    @InnerContentKeys(keys = ["tree"])
    @GET("category/get_tree.json")
    fun getRecipeCategoryTree(): Call<List<RecipeTag>>

}
