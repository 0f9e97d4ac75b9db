/*
 * Loads one story from StoryRepository and turns it into a feed list: a header entry, then one
 * recipe entry per story item of type "1", with the entry whose id matches recipeId flagged. Calls
 * to loadData are ignored while a request is in progress, and the result goes through
 * postLoadingState and updateFromRequest. A dark-mode change rebuilds every entry with its
 * darkMode counter raised by one.
 */
package com.selrolix.dalsaren.ui.story.detail

import com.airbnb.mvrx.Loading
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.ui.story.StoryRepository
import com.selrolix.dalsaren.ui.story.model.ApiStory
import com.selrolix.dalsaren.ui.story.model.StoryRecipeItem
import kotlinx.coroutines.rx2.asFlow

class StoryDetailViewModel(initialState: StoryDetailState) : LcViewModel<StoryDetailState>(initialState) {
    companion object

    /**
     * Returning early while the request is Loading keeps two loads from running at once.
     */
    fun loadData(storyId: String, refresh: Boolean, recipeId: String?) = withState { state ->
        if (state.request is Loading) return@withState

        // A refresh starts without a cursor; loading more needs the current one
        val cursor = if (refresh) null else (state.cursor ?: return@withState)

        // The cursor is never sent to the repository; it only rides along in the result pair, so
        // loading more with cursor "c1" yields (feeds, "c1").
        StoryRepository.instance.getStoryV2O(storyId).map { story ->
            buildStoryDetails(cursor, recipeId, story)
        }.asFlow().execute(serialDispatcher) { async ->
            postLoadingState(async, !refresh)
            updateFromRequest(async, refresh)
        }
    }

    /**
     * Each darkMode value only counts changes, so 0 becomes 1, then 2, and so on.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        setState {
            copy(feeds = feeds.map { feed ->
                when (feed) {
                    is StoryDetail.Top -> feed.copy(darkMode = feed.darkMode + 1)
                    is StoryDetail.Recipe -> feed.copy(darkMode = feed.darkMode + 1)
                }
            })
        }
    }

    private fun buildStoryDetails(
        cursor: String?,
        recipeId: String?,
        story: ApiStory
    ): Pair<List<StoryDetail>, String?> {
        val feeds = mutableListOf<StoryDetail>()
        // A null item list gives an empty list, so the header shows a count of 0.
        val items = story.storyItems?.filter { it.type == "1" } ?: emptyList()
        feeds += StoryDetail.Top(story.image?.mediumRes ?: "", story.name, items.size, story.desc ?: "")
        // The cast relies on every item of type "1" being a StoryRecipeItem.
        @Suppress("UNCHECKED_CAST")
        (items as List<StoryRecipeItem>).forEach { recipeItem ->
            recipeItem.data.also { recipe ->
                feeds += StoryDetail.Recipe(
                    recipe?.image?.mediumRes ?: "",
                    recipe?.id ?: "",
                    recipe?.name ?: "",
                    recipe?.nameAdj ?: "",
                    story.name,
                    isIndicate = recipe?.id == recipeId
                )
            }
        }
        return Pair(feeds, cursor)
    }
}
