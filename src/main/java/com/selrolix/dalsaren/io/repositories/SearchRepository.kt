/*
 * Wraps the search endpoints of SearchService in RxJava Observables for recipe search, keyword
 * suggestions, category and filter lists, and collection recipe pages. Six of the eight public
 * methods follow one pattern: Observable.create enqueues a Retrofit call, turns an HTTP error
 * response into onError through ErrorHttpKtx, emits the body once, and completes without an item
 * when the body is null. searchV3 instead reads the raw body as JSON and hands it to parseContent,
 * which builds a mixed list of recipe and album adapter items. Every method goes through one
 * service built from the inherited retrofit, and callers reach the repository through the single
 * instance in the companion object.
 */
package com.selrolix.dalsaren.io.repositories

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.SearchService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.Category
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.SearchSuggestKeywordModel
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.search.RecipeRecommended
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup
import com.selrolix.dalsaren.ui.search.result.SearchFilterItem
import com.selrolix.dalsaren.ui.search.result.SearchResultAdapterItem
import com.selrolix.dalsaren.ui.story.model.ApiSearchStory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is private, so the companion's instance is the only SearchRepository and its
 * searchService is shared by all callers.
 */
class SearchRepository private constructor() : XCFApiRepository() {

    /**
     * Built once from the retrofit inherited from XCFApiRepository; every method below issues its
     * request through this service.
     */
    private val searchService = retrofit.create(SearchService::class.java)

    /**
     * Pages are fixed at 15 items, and a null cursor is sent as an empty string. The result
     * reorders the service's (recipes, recommended, cursor) into (recipes, next cursor string,
     * recommended).
     */
    fun searchRecipes(
        type: String,
        sort: Int,
        query: String,
        cursor: String? = null,
    ): Observable<Triple<List<ApiRecipe>, String, RecipeRecommended>> =
        Observable.create { emitter: ObservableEmitter<Triple<List<ApiRecipe>, String, RecipeRecommended>> ->
            searchService.searchRecipes(cursor = cursor.orEmpty(), size = 15, keyword = query, tags = type)
                .enqueue(object : Callback<Triple<List<ApiRecipe>, RecipeRecommended, Cursor>> {
                    override fun onFailure(call: Call<Triple<List<ApiRecipe>, RecipeRecommended, Cursor>>, t: Throwable) {
                        emitter.onError(t)
                    }

                    override fun onResponse(
                        call: Call<Triple<List<ApiRecipe>, RecipeRecommended, Cursor>>,
                        response: Response<Triple<List<ApiRecipe>, RecipeRecommended, Cursor>>
                    ) {
                        // When createException yields an exception, the emitter errors and the
                        // return skips the body handling, so one response never produces both an
                        // error and an item.
                        ErrorHttpKtx.createException(response)?.let {
                            emitter.onError(it)
                            return
                        }
                        response.body()?.let {
                            // A missing nextCursor becomes "", so a last page yields a Triple such
                            // as (recipes, "", recommended) rather than a null cursor.
                            val triple = Triple(it.first, it.third.nextCursor ?: "", it.second)
                            emitter.onNext(triple)
                        } ?: emitter.onComplete()
                    }
                })
        }

    /**
     * Unlike searchRecipes, this reads the raw ResponseBody and parses it by hand, because a page
     * can mix recipe hits and album hits.
     */
    fun searchV3(
        type: String,
        sort: Int,
        query: String,
        cursor: String?,
    ): Observable<Triple<List<SearchResultAdapterItem>, String, RecipeRecommended>> =
        searchService.search(cursor = cursor.orEmpty(), size = 15, keyword = query, tags = type).toObservable { body: ResponseBody ->
            // An unparsable body is treated as an empty result
            val json = try {
                // body.string() consumes the whole response body, so the body can be read only
                // once inside this lambda.
                JsonParser.parseString(body.string()).asJsonObject
            } catch (e: IllegalStateException) {
                JsonObject()
            } catch (e: Exception) {
                JsonObject()
            }
            // parseContent returns an empty Triple when the object has no "content", so an
            // unparsable body ends up as no items, an empty cursor and a default
            // RecipeRecommended.
            parseContent(json)
        }

    /**
     * Emits the service's keyword list for the typed query as it is, with the same error and
     * null-body handling as the other enqueue-based methods.
     */
    fun getSuggestions(query: String): Observable<List<String>> =
        Observable.create { emitter: ObservableEmitter<List<String>> ->
            searchService.getKeywordRecommendations(query).enqueue(object : Callback<List<String>> {
                override fun onFailure(call: Call<List<String>>, t: Throwable) {
                    emitter.onError(t)
                }

                override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    response.body()?.let {
                        emitter.onNext(it)
                    } ?: emitter.onComplete()
                }

            })
        }

    /**
     * Uses collectId as the search keyword. Unlike searchRecipes, the next cursor stays nullable
     * here: a missing Cursor or a missing nextCursor both give null in the Pair's second slot.
     */
    fun getRecipePage(collectId: String, sort: Int, cursor: String): Observable<Pair<List<ApiRecipe>, String?>> =
        Observable.create { emitter: ObservableEmitter<Pair<List<ApiRecipe>, String?>> ->
            searchService.searchCollectRecipes(cursor = cursor, size = 15, keyword = collectId)
                .enqueue(object : Callback<Pair<List<ApiRecipe>, Cursor?>> {
                    override fun onFailure(call: Call<Pair<List<ApiRecipe>, Cursor?>>, t: Throwable) {
                        emitter.onError(t)
                    }

                    override fun onResponse(
                        call: Call<Pair<List<ApiRecipe>, Cursor?>>,
                        response: Response<Pair<List<ApiRecipe>, Cursor?>>
                    ) {
                        ErrorHttpKtx.createException(response)?.let {
                            emitter.onError(it)
                            return
                        }
                        response.body()?.let {
                            val triple = Pair(it.first, it.second?.nextCursor)
                            emitter.onNext(triple)
                        } ?: emitter.onComplete()
                    }
                })
        }

    /**
     * Expects JSON shaped as content → { recipe_recommended, cursor, hits[] } and keeps the order
     * of the hits array in the returned list.
     */
    private fun parseContent(json: JsonObject): Triple<List<SearchResultAdapterItem>, String, RecipeRecommended> {
        val element = json.getAsJsonObject("content") ?: return Triple(listOf(), "", RecipeRecommended())
        val recommended = gson.fromJson(element.getAsJsonObject("recipe_recommended"), RecipeRecommended::class.java)
        val cursor = gson.fromJson(element.getAsJsonObject("cursor"), Cursor::class.java)
        val array = element.getAsJsonArray("hits")
        val list = arrayListOf<SearchResultAdapterItem>()
        array.forEach {
            val item = it.asJsonObject
            // Each hit must carry a numeric hit_type, which picks how that hit is deserialized.
            val hitType = item.get("hit_type").asInt
            if (hitType == 1) { // 1 菜谱，其他为合集
                val recipe = gson.fromJson(item, ApiRecipe::class.java)
                // Holds both the converted Recipe from toRecipe() and the raw ApiRecipe.
                list.add(SearchResultAdapterItem.NormalRecipe(recipe.toRecipe(),recipe))
            } else {
                // The same JSON object is read as an ApiSearchStory. A missing size becomes 0, the
                // title is the story name behind a fixed prefix, a missing image gives an empty
                // URL, and the flag comes from LCConstants.isTypeTwo on watchType.
                val story = gson.fromJson(item, ApiSearchStory::class.java)
                list.add(
                    SearchResultAdapterItem.NormalAlbum(
                        story.id,
                        story.size ?: 0,
                        "合集·${story.name}",
                        story.image?.mediumRes.orEmpty(),
                        LCConstants.isTypeTwo(story.watchType.toInt()),
                        story,
                    )
                )
            }
        }
        // As in searchRecipes, a null nextCursor becomes "" in the result.
        return Triple(list, cursor.nextCursor ?: "", recommended)
    }

    /**
     * Fetches the category list through the shared enqueue pattern; a null body completes the
     * stream with no item.
     */
    fun getCategories(): Observable<List<Category>> =
        Observable.create { emitter: ObservableEmitter<List<Category>> ->
            searchService.getCategories().enqueue(object : Callback<List<Category>> {
                override fun onFailure(call: Call<List<Category>>, t: Throwable) {
                    emitter.onError(t)
                }

                override fun onResponse(call: Call<List<Category>>, response: Response<List<Category>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    response.body()?.let {
                        emitter.onNext(it)
                    } ?: emitter.onComplete()
                }

            })
        }

    /**
     * Unlike the enqueue-based methods, this converts the service call with toObservable directly
     * and adds no error or null-body handling of its own.
     */
    fun getFilters(): Observable<List<SearchFilterItem>> = searchService.getSearchTags().toObservable()

    /**
     * Fetches the hot keyword list with the same enqueue, error and null-body handling as
     * getCategories.
     */
    fun getSuggestKeywords(): Observable<List<SearchSuggestKeywordModel>> =
        Observable.create { emitter: ObservableEmitter<List<SearchSuggestKeywordModel>> ->
            searchService.getHotKeywords().enqueue(object : Callback<List<SearchSuggestKeywordModel>> {
                override fun onFailure(call: Call<List<SearchSuggestKeywordModel>>, t: Throwable) {
                    emitter.onError(t)
                }

                override fun onResponse(
                    call: Call<List<SearchSuggestKeywordModel>>,
                    response: Response<List<SearchSuggestKeywordModel>>
                ) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    response.body()?.let {
                        emitter.onNext(it)
                    } ?: emitter.onComplete()
                }

            })
        }

    /**
     * Fetches the collection category groups through the same enqueue pattern, emitting the body
     * once or completing when it is null.
     */
    fun getCollectCategories(): Observable<List<CollectCategoryGroup>> =
        Observable.create { emitter: ObservableEmitter<List<CollectCategoryGroup>> ->
            searchService.getCollectCategoryGroups().enqueue(object : Callback<List<CollectCategoryGroup>> {
                override fun onFailure(call: Call<List<CollectCategoryGroup>>, t: Throwable) {
                    emitter.onError(t)
                }

                override fun onResponse(call: Call<List<CollectCategoryGroup>>, response: Response<List<CollectCategoryGroup>>) {
                    ErrorHttpKtx.createException(response)?.let {
                        emitter.onError(it)
                        return
                    }
                    response.body()?.let {
                        emitter.onNext(it)
                    } ?: emitter.onComplete()
                }

            })
        }

    companion object {
        /**
         * Created eagerly when the companion is first used, so the service is created then as
         * well.
         */
        val instance: SearchRepository = SearchRepository()
    }
}
