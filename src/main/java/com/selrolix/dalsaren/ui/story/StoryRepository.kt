/*
 * Fetches stories over HTTP through StoryService and turns the raw JSON bodies into ApiStory
 * models. Each public method reads the response body as text, parses it into a JsonObject, and
 * uses an empty object if that fails. It then passes the result to parseStory or parseStoryPage,
 * which return empty or null results instead of throwing on malformed content. Callers can use an
 * Rx Observable, a coroutine that wraps the result in HttpState, or a coroutine that fetches a
 * page with a cursor.
 */
package com.selrolix.dalsaren.ui.story

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.ui.story.model.ApiStory
import com.selrolix.dalsaren.ui.story.model.BaseStoryItem
import com.selrolix.dalsaren.ui.story.model.StoryImageV2Item
import com.selrolix.dalsaren.ui.story.model.StoryRecipeItem
import com.selrolix.dalsaren.ui.story.model.StoryVideoItem
import com.selrolix.dalsaren.util.LCLogger
import io.reactivex.Observable

class StoryRepository : XCFApiRepository() {
    private val service: StoryService = retrofit.create(StoryService::class.java)

    /**
     * Returns the stories plus the next cursor. If content, stories or cursor is missing, or
     * anything throws, the result is an empty list with an empty cursor. A null nextCursor also
     * becomes "".
     */
    private fun parseStoryPage(obj: JsonObject): Pair<List<ApiStory>, String> {
        val defaultPair = emptyList<ApiStory>() to ""
        return try {
            val content = obj.getAsJsonObject("content") ?: return defaultPair
            val stories = content.getAsJsonArray("stories") ?: return defaultPair
            val cursor = gson.fromJson(
                content.getAsJsonObject("cursor") ?: return defaultPair,
                Cursor::class.java
            ) ?: return defaultPair
            stories.map { gson.fromJson(it, ApiStory::class.java) } to cursor.nextCursor.orEmpty()
        } catch (e: Exception) {
            LCLogger.logDebug("StoryRepository", e.toString())
            defaultPair
        }
    }

    /**
     * Returns null when content or story is missing or parsing throws, so callers must handle an
     * absent story.
     */
    private fun parseStory(obj: JsonObject): ApiStory? {
        return try {
            val content = obj.getAsJsonObject("content") ?: return null
            val story = content.getAsJsonObject("story") ?: return null
            val apiStory = gson.fromJson(story, ApiStory::class.java) ?: return null
            // A missing items array leaves storyItems as an empty list rather than null.
            apiStory.storyItems = story.getAsJsonArray("items")?.mapNotNull {
                val itemObj = it.asJsonObject
                // item_type selects the concrete item model; unknown types are skipped
                val itemClass: Class<out BaseStoryItem>? = when (itemObj["item_type"].asString) {
                    "1" -> StoryRecipeItem::class.java
                    "2" -> StoryImageV2Item::class.java
                    "3" -> StoryVideoItem::class.java
                    else -> null
                }
                if (itemClass != null) {
                    gson.fromJson(it, itemClass) as? BaseStoryItem
                } else {
                    null
                }
            } ?: arrayListOf()
            LCLogger.logDebug("StoryRepository", apiStory.toString())
            apiStory
        } catch (e: Exception) {
            LCLogger.logDebug("StoryRepository", e.toString())
            null
        }
    }

    fun getStoryV2O(id: String): Observable<ApiStory> =
        service.getStory(id).toObservable { resp ->
            val body = try {
                // asJsonObject throws IllegalStateException when the top-level JSON is not an
                // object. Either failure yields an empty object, which parseStory turns into null.
                JsonParser.parseString(resp.string()).asJsonObject
            } catch (e: IllegalStateException) {
                JsonObject()
            } catch (e: Exception) {
                JsonObject()
            }
            parseStory(body)
        }

    /**
     * The second element of the success pair is always "".
     */
    suspend fun getStoryV2(id: String): HttpState<Pair<ApiStory, String>> = runCatching {
        val body = service.getStory(id).await { resp ->
            val body = try {
                JsonParser.parseString(resp.string()).asJsonObject
            } catch (e: IllegalStateException) {
                LCLogger.logDebug("StoryRepository", e.toString())
                JsonObject()
            } catch (e: Exception) {
                LCLogger.logDebug("StoryRepository", e.toString())
                JsonObject()
            }
            parseStory(body)
        }
        // A null from parseStory makes this throw. runCatching catches that along with request
        // failures, so both end up as HttpState.Error.
        HttpState.Success(body!! to "")
    }.getOrElse {
        // resolveErrorPair supplies the second and first values that HttpState.Error takes after
        // the exception.
        val errorPair = ErrorHttpKtx.resolveErrorPair(it)
        HttpState.Error(it, errorPair.second, errorPair.first)
    }

    /**
     * A request or unwrap failure gives a null cursor, while a body that parses but lacks fields
     * gives "". Callers can use this to tell the two cases apart.
     */
    suspend fun getStoryPaged(recipeId: String, cursor: String): Pair<List<ApiStory>, String?> = try {
        service.getStoryPaged(recipeId, cursor).await { resp ->
            val body = try {
                JsonParser.parseString(resp.string()).asJsonObject
            } catch (e: IllegalStateException) {
                LCLogger.logDebug("StoryRepository", e.toString())
                JsonObject()
            } catch (e: Exception) {
                LCLogger.logDebug("StoryRepository", e.toString())
                JsonObject()
            }
            parseStoryPage(body)
        }
    } catch (e: Exception) {
        emptyList<ApiStory>() to null
    }

    companion object {
        /**
         * A shared instance. The constructor is still public, so other instances can be made.
         */
        val instance = StoryRepository()
    }
}
