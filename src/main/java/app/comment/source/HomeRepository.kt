/*
 * Fetches home-screen data through the shared apiService. Feeds and category recipes come back as
 * Observables, each paired with a paging cursor, while home categories come from a suspending
 * call. Feed responses are parsed here by parseFeeds, which reads the cursor and maps each feed's
 * numeric type to a model class. One lazily created instance is shared through the companion
 * object.
 */
package app.comment.source

import com.google.gson.JsonObject
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BannerFeed
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.ChartsFeed
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.model.home.LinkFeed
import com.selrolix.dalsaren.model.home.RankFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.model.home.ShareFeed
import com.selrolix.dalsaren.model.home.TitleFeed
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import io.reactivex.Observable
import app.base.ApiException
import app.base.BaseRepository
import app.util.Logger

class HomeRepository private constructor() : BaseRepository() {
    fun getFeeds(cursor: String?): Observable<Pair<List<BaseFeed>, Cursor>> {
        // parseFeeds is passed to awaitObservable as the function that turns the raw JsonObject
        // into the feed list and cursor.
        return apiService().feeds(cursor).awaitObservable(::parseFeeds)
    }

    fun getCategoryRecipes(categoryId: String, cursor: String?): Observable<Pair<List<ApiRecipe>, Cursor>> {
        return apiService().categoryRecipes(categoryId, cursor).awaitObservable(RecipeItem)
    }

    suspend fun getHomeCategories(): List<FeedCategory> {
        return try {
            apiService().homeCategories().awaitResult()
        } catch (e: ApiException) {
            Logger.e("HomeRepository2", "getHomeCategories-error: $e")
            emptyList()
        }
    }


    private fun parseFeeds(r: JsonObject): Pair<List<BaseFeed>, Cursor> {
        val content = r.getAsJsonObject("content")
        val cursor = gson().fromJson(content.getAsJsonObject("cursor"), Cursor::class.java)
        // Each feed's "type" selects its model class; unknown types are skipped.
        return Pair(content.getAsJsonArray("feeds").mapNotNull {
            val feed = it.asJsonObject
            // Type 3 has no case, so such a feed reaches else and is dropped like any unknown
            // type.
            when (feed["type"].asInt) {
                1 -> RecipeFeed::class.java
                2 -> LinkFeed::class.java
                4 -> RankFeed::class.java
                5 -> BannerFeed::class.java
                6 -> ChartsFeed::class.java
                7 -> TitleFeed::class.java
                8 -> ShareFeed::class.java
                else -> null
            }?.let { gson().fromJson(feed, it) } as? BaseFeed
        }, cursor)
    }

    companion object {
        /**
         * by lazy builds the instance on first access and is synchronized by default. The private
         * constructor makes this the only way to obtain one.
         */
        val instance: HomeRepository by lazy { HomeRepository() }
    }
}
