/*
 * Retrofit endpoints for rankings: fetching the available rank types, and cursor-paged recipes for
 * one ranking chosen by ident.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.category.RankType

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RankService {
    /**
     * Unlike the paged calls in CollectAlbumService, size has no default here and must always be
     * passed.
     */
    @GET("ranking/paged_recipes.json")
    @InnerContentKeys(keys = ["recipes", "cursor"])
    fun getPagedRecipes(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("ident") ident: String): Call<Pair<List<ApiRecipe>, Cursor>>

    @GET("ranking/get_types.json")
    @InnerContentKeys(keys = ["types"])
    fun getRankTypes(): Call<List<RankType>>
}
