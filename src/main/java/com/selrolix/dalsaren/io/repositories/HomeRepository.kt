/*
 * Loads homepage data through a Retrofit-created home service: the category list by a suspend
 * call, and paged feeds as Observables. Both feed methods turn the raw response body into a
 * JsonObject and pass it to parseFeedPage. That method reads content.cursor and content.feeds and
 * maps each feed's numeric type to a concrete BaseFeed subclass. A failed category call is logged
 * and becomes an empty list, and error code 1105 also forces a logout.
 */
package com.selrolix.dalsaren.io.repositories

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.toLcApiException
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFHomeService
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BannerFeed
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.ChartsFeed
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.model.home.LinkFeed
import com.selrolix.dalsaren.model.home.RankFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.model.home.ShareFeed
import com.selrolix.dalsaren.model.home.StoryAlbumFeed
import com.selrolix.dalsaren.model.home.StoryFeed
import com.selrolix.dalsaren.model.home.TitleFeed
import com.selrolix.dalsaren.util.LCLogger
import io.reactivex.Observable

/**
 * 菜谱首页 Repository
 */
class HomeRepository : XCFApiRepository() {

    /**
     * Built from the retrofit instance inherited from XCFApiRepository, so it uses that instance's
     * base URL and converters.
     */
    private val homeService: XCFHomeService = retrofit.create<XCFHomeService>(XCFHomeService::class.java)

    companion object {
        // A single shared instance, created when the companion object is first loaded.
        val instance = HomeRepository()
    }

    //分类
    suspend fun getHomeCategories(): List<FeedCategory> {
        return try {
            // Waits for the network call and wraps its result in a success state; any throwable
            // becomes a failure state handled by the getOrElse block.
            HttpState.Success(homeService.getHomepageCategories().await())
        } catch (e: Throwable) {
            val throwableErrorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.fromThrowable(e)
        }.getOrElse {
            // 1105 是需要重新登录的错误码
            if (it.exception.toLcApiException().errorCode == 1105) {
                // Logging out does not change the result: callers still get an empty list.
                LCApp.logout()
            }
            LCLogger.debug("HomeRepository", "getHomeCategories-error: ${it.exception}")
            emptyList()
        }
    }

    private fun parseFeedPage(json: JsonObject): Pair<List<BaseFeed>, Cursor> {

        // If the response has no content object, the page is empty and the Cursor is
        // default-constructed.
        val content = json.getAsJsonObject("content")
                ?: return Pair(emptyList(), Cursor())

        //获取游标对象
        val cursor: Cursor = gson.fromJson<Cursor>(content.getAsJsonObject("cursor"), Cursor::class.java)
        //获取食谱列表
        val feeds = content.getAsJsonArray("feeds")

        val baseFeeds: ArrayList<BaseFeed> = arrayListOf()

        feeds.forEach {
            val asJsonObject = it.asJsonObject
            val type = asJsonObject["type"].asInt
            // Types with no branch, such as 3 or 10, map to null, so those feeds are dropped.
            val baseFeedClass = when (type) {
                1 -> RecipeFeed::class.java
                2 -> LinkFeed::class.java
                4 -> RankFeed::class.java
                5 -> BannerFeed::class.java
                6 -> ChartsFeed::class.java
                7 -> TitleFeed::class.java
                8 -> ShareFeed::class.java
                9 -> StoryFeed::class.java
                11 -> StoryAlbumFeed::class.java
                else -> {
                    null
                }
            }
            baseFeedClass?.let { clazz ->
                try {

                    // If the parsed value is not a BaseFeed, this feed is skipped without adding
                    // anything.
                    val baseFeed = gson.fromJson(asJsonObject, clazz) as? BaseFeed ?: return@let
                    baseFeeds.add(baseFeed)
                } catch (e: JsonSyntaxException) {
                    // Only this one feed is skipped, and the loop goes on with the rest.
                    LCLogger.debug("HomeRepository", "解析 gson 失败 ${e.message}")
                }

            }
        }
        // Feeds keep the order the server sent them in.
        return Pair(baseFeeds, cursor)
    }

    /*获取默认内容*/
    fun getDefaultHomeFeed(cursor: String): Observable<Pair<List<BaseFeed>, Cursor>> {
        return homeService.getDefaultHomeFeed(cursor).toObservable { body ->
            val json = try {
                // A body that is valid JSON but not an object, such as [], throws
                // IllegalStateException and falls back to an empty page.
                JsonParser.parseString(body.string()).asJsonObject
            } catch (e: IllegalStateException) {
                LCLogger.debug("HomeRepository", "getDefaultHomeFeed error--->$e")
                JsonObject()
            } catch (e: Exception) {
                LCLogger.debug("HomeRepository", "getDefaultHomeFeed error--->$e")
                JsonObject()
            }
            // For the fallback JsonObject, this returns an empty list with a default Cursor.
            parseFeedPage(json)
        }
    }

    /*获取分类食谱*/
    fun getCategoryRecipes(categoryId: String, cursor: String): Observable<Pair<List<BaseFeed>, Cursor>> {
        // There is no fallback here, so a malformed body throws inside this lambda instead of
        // giving an empty page.
        return homeService.getCategoryFeeds(categoryId, cursor).toObservable { body ->
            parseFeedPage(JsonParser.parseString(body.string()).asJsonObject)
        }
    }
}
