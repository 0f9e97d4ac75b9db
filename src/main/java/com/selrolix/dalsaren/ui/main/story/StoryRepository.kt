/*
 * Fetches stories through a Retrofit-generated StoryService and turns the raw JSON bodies into
 * ApiStory objects. Each public call reads the body into a JsonObject, using an empty object when
 * the text is not a JSON object, and passes it to parseStory or parseStoryPage. Those parsers log
 * and return an empty result instead of throwing, so callers get null, an empty list or an empty
 * cursor rather than an exception.
 */
package com.selrolix.dalsaren.ui.main.story

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.util.LCLogger
import io.reactivex.Observable

class StoryRepository : XCFApiRepository() {
    /**
     * Built on first use, so retrofit() is not called until a story request is made.
     */
    private val storyService: StoryService by lazy {
        retrofit().create(StoryService::class.java)
    }

    /**
     * Returns an empty list and an empty cursor when content, stories or cursor is missing or any
     * step throws, so a caller cannot tell a failed parse from a page whose cursor is empty.
     */
    private fun parseStoryPage(obj: JsonObject): Pair<List<ApiStory>, String> {
        try {
            val content = obj.getAsJsonObject("content") ?: return Pair(emptyList(), "")
            val storiesArray = content.getAsJsonArray("stories") ?: return Pair(emptyList(), "")
            // A missing cursor object discards the whole page, even when the stories array holds
            // entries.
            val cursor = gson().fromJson(
                content.getAsJsonObject("cursor") ?: return Pair(emptyList(), ""), Cursor::class.java
            ) ?: return Pair(emptyList(), "")

            val stories = mutableListOf<ApiStory>()
            // Each element is converted on its own; one malformed element throws and sends the
            // whole page to the catch block.
            storiesArray.forEach { storyItem ->
                stories.add(gson().fromJson(storyItem, ApiStory::class.java))
            }
            return Pair(stories.toList(), cursor.nextCursor)
        } catch (ex: Exception) {
            LCLogger.e("StoryRepository", ex.toString())
            return Pair(emptyList(), "")
        }
    }

    /**
     * Returns null when content.story is missing or parsing throws; the items array is parsed by
     * hand below because each item's class depends on its item_type.
     */
    private fun parseStory(obj: JsonObject): ApiStory? {
        return try {
            val content = obj.getAsJsonObject("content") ?: return null
            val storyObj = content.getAsJsonObject("story") ?: return null
            val apiStory = gson().fromJson(storyObj, ApiStory::class.java) ?: return null

            val storyItems = mutableListOf<BaseStoryItem>()
            // An item without item_type gives a null element, so calling asString on it throws and
            // the whole story becomes null.
            storyObj.getAsJsonArray("items")?.forEach { topItem ->
                val item = topItem.asJsonObject
                // Map item_type to the concrete story item class; unknown types are skipped
                val storyItemType = when (item["item_type"].asString) {
                    "1" -> StoryRecipeItem::class
                    "2" -> StoryImageV2Item::class
                    "3" -> StoryVideoItem::class
                    else -> null
                }?.java
                storyItemType?.let {
                    (gson().fromJson(item, it) as? BaseStoryItem)?.let { storyItem ->
                        storyItems.add(storyItem)
                    }
                }
            }

            // Replaces whatever gson set for storyItems; the list is empty when items is absent.
            apiStory.storyItems = storyItems
            LCLogger.e("StoryRepository", apiStory.toString())

            return apiStory
        } catch (ex: Exception) {
            LCLogger.e("StoryRepository", ex.toString())
            return null
        }
    }

    /**
     * The second value is empty on success and holds the exception text if awaitBody throws; a
     * body that parses to nothing gives a null story with an empty string.
     */
    suspend fun getStoryV2(storyId: String): Pair<ApiStory?, String> {
        return try {
            Pair(
                awaitBody(
                    call = getStoryService().getStoryV2(storyId = storyId),
                    parseResponseBody = { body ->
                        val obj = try {
                            // Valid JSON that is not an object makes asJsonObject throw
                            // IllegalStateException; the empty object then makes parseStory return
                            // null.
                            JsonParser.parseString(body.string()).asJsonObject
                        } catch (ex: IllegalStateException) {
                            LCLogger.e("StoryRepository", ex.toString())
                            JsonObject()
                        } catch (ex: Exception) {
                            LCLogger.e("StoryRepository", ex.toString())
                            JsonObject()
                        }
                        parseStory(obj)
                    }
                ), ""
            )
        } catch (ex: Exception) {
            Pair(null, ex.toString())
        }
    }

    /**
     * Same request and parsing as getStoryV2, delivered through rxCall; failures while reading the
     * body are not logged here.
     */
    fun getStoryV2Rx(storyId: String): Observable<ApiStory?> {
        return rxCall (
            apiCall = getStoryService().getStoryV2(storyId = storyId),
            parseResponseBody = { body ->
                val obj = try {
                    JsonParser.parseString(body.string()).asJsonObject
                } catch (ex: IllegalStateException) {
                    JsonObject()
                } catch (ex: Exception) {
                    JsonObject()
                }
                parseStory(obj)
            }
        )
    }

    /**
     * The second value is the next cursor, an empty string when parsing failed, or null when
     * awaitBody throws.
     */
    suspend fun getStoryPaged(withRecipeId: String, cursor: String): Pair<List<ApiStory>, String?> {
        return try {
            awaitBody(
                call = getStoryService().getStoryPaged(withRecipeId = withRecipeId, cursor = cursor),
                parseResponseBody = { body ->
                    val obj = try {
                        JsonParser.parseString(body.string()).asJsonObject
                    } catch (ex: IllegalStateException) {
                        LCLogger.e("StoryRepository", ex.toString())
                        JsonObject()
                    } catch (ex: Exception) {
                        LCLogger.e("StoryRepository", ex.toString())
                        JsonObject()
                    }
                    parseStoryPage(obj)
                }
            )
        } catch (ex: Exception) {
            Pair(emptyList(), null)
        }
    }

    private fun getStoryService(): StoryService {
        return storyService
    }
}
