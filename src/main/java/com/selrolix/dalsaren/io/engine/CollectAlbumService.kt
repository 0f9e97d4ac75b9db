/*
 * Retrofit endpoints for a user's collect albums: listing, reading, creating, renaming and
 * deleting albums, and adding or removing recipes in them. Writes are form-encoded POSTs built
 * from the @Field names, and reads are GETs with query parameters. Every method returns an
 * unstarted Call, so nothing reaches the network until the caller executes or enqueues it. Where
 * InnerContentKeys lists several keys, they appear in the same order as the Pair's type arguments.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CollectAlbumService {

    /**
     * All recipe ids go out as one string field that the caller builds, and removeRecipes takes
     * them the same way.
     */
    @FormUrlEncoded
    @POST("collect_album/add_recipes.json")
    fun addRecipes(@Field("collect_album_id") albumId: String, @Field("recipe_ids") recipesIds: String): Call<ResponseBody>

    /**
     * The default of 5000 asks for a very large page in one call, and Kotlin callers get it only
     * when they leave size out.
     */
    @GET("collect_album/paged.json")
    @InnerContentKeys(keys = ["collect_albums", "cursor"])
    fun getCollectAlbums(@Query("size") size: Int = 5000): Call<Pair<List<CollectAlbumModel>, Cursor>>

    /**
     * The cursor travels as a query parameter. An empty string is still sent as a bare cursor=
     * because Retrofit drops only null values. Size defaults to 15.
     */
    @GET("collect_album/page_collected_recipes.json")
    @InnerContentKeys(keys = ["recipes", "cursor"])
    fun pageCollectedRecipes(@Query("collect_album_id") id: String, @Query("cursor") cursor: String,
                             @Query("size") size: Int = 15): Call<Pair<List<ApiRecipe>, Cursor>>

    @GET("collect_album/get.json")
    @InnerContentKeys(keys = ["collect_album"])
    fun getCollectAlbum(@Query("collect_album_id") albumId: String): Call<CollectAlbumModel>

    @FormUrlEncoded
    @POST("collect_album/create.json")
    @InnerContentKeys(keys = ["collect_album"])
    fun createCollectAlbum(@Field("title") title: String): Call<CollectAlbumModel>

    /**
     * Unlike createCollectAlbum and getCollectAlbum, this call carries no InnerContentKeys
     * annotation.
     */
    @FormUrlEncoded
    @POST("collect_album/update.json")
    fun updateCollectAlbum(@Field("collect_album_id") id: String,
                           @Field("title") title: String): Call<CollectAlbumModel>

    @FormUrlEncoded
    @POST("collect_album/delete.json")
    fun delete(@Field("collect_album_id") id: String): Call<ResponseBody>

    /**
     * Has the same paging shape and default size of 15 as pageCollectedRecipes, but targets the
     * not-collected path.
     */
    @GET("collect_album/page_not_collected_recipes.json")
    @InnerContentKeys(keys = ["recipes", "cursor"])
    fun pageNoCollectedRecipes(@Query("collect_album_id") id: String,
                               @Query("cursor") cursor: String,
                               @Query("size") size: Int = 15): Call<Pair<List<ApiRecipe>, Cursor>>

    @FormUrlEncoded
    @POST("collect_album/remove_recipes.json")
    fun removeRecipes(@Field("collect_album_id") albumId: String,
                      @Field("recipe_ids") recipesIds: String): Call<ResponseBody>
}
