/*
 * Retrofit GET endpoints behind recipe search: keyword search, hot keywords, prefix suggestions,
 * filter tags, categories and search within collected recipes. Each method returns an unstarted
 * Call that the caller executes or enqueues. In searchRecipes, the listed keys run in the same
 * order as the Triple's types: recipes, then recipe_recommended, then cursor.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.Category
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.SearchSuggestKeywordModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.search.RecipeRecommended
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup
import com.selrolix.dalsaren.ui.search.result.SearchFilterItem

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    /**
     * cursor, keyword and tags are always sent. An empty string appears as an empty query value
     * rather than being dropped.
     */
    @GET("recipe/search.json")
    @InnerContentKeys(keys = ["recipes", "recipe_recommended", "cursor"])
    fun searchRecipes(@Query("cursor") cursor: String, @Query("size") size: Int,
                      @Query("keyword") keyword: String, @Query("tags") tags: String): Call<Triple<List<ApiRecipe>, RecipeRecommended, Cursor>>

    @GET("search/hot_keywords_v2.json")
    @InnerContentKeys(keys = ["keywords"])
    fun getHotKeywords(): Call<List<SearchSuggestKeywordModel>>

    @GET("category/simplified.json")
    @InnerContentKeys(keys = ["categories"])
    fun getCategories(): Call<List<Category>>

    @GET("recipe_collect/categories_v2.json")
    @InnerContentKeys(keys = ["category_groups"])
    fun getCollectCategoryGroups(): Call<List<CollectCategoryGroup>>

    /**
     * Returns the raw ResponseBody, so the caller parses it and must close it.
     */
    @GET("search.json")
    @InnerContentKeys(keys = ["recipes", "cursor", "recipe_recommended"])
    fun search(@Query("cursor") cursor: String, @Query("size") size: Int, @Query("keyword") keyword: String, @Query("tags") tags: String): Call<ResponseBody>

    /**
     * The Cursor in this Pair is nullable, so callers must handle a missing cursor, unlike in
     * searchRecipes.
     */
    @GET("recipe_collect/search.json")
    @InnerContentKeys(keys = ["recipes", "cursor"])
    fun searchCollectRecipes(@Query("cursor") cursor: String, @Query("size") size: Int,
                             @Query("keyword") keyword: String): Call<Pair<List<ApiRecipe>, Cursor?>>

    /**
     * Sends the typed prefix and gets back plain keyword strings.
     */
    @GET("search/keyword_recommend.json")
    @InnerContentKeys(keys = ["keywords"])
    fun getKeywordRecommendations(@Query("keyword_prefix") keywordPrefix: String): Call<List<String>>

    @GET("recipe/search_tags.json")
    @InnerContentKeys(keys = ["tags"])
    fun getSearchTags(): Call<List<SearchFilterItem>>
}
