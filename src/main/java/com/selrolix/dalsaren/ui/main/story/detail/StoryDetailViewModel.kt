/*
 * Builds the state for a story detail list: it loads one story through a repository, turns it into
 * a header entry followed by one entry per recipe item, and passes the result to the base view
 * model's state helpers. Loading runs inside withState, so a call made while a request is still
 * loading does nothing. A dark mode change rebuilds every entry with a higher viewCount.
 */
package com.selrolix.dalsaren.ui.main.story.detail

import com.airbnb.mvrx.Loading
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.ui.main.story.StoryRecipeItem
import com.selrolix.dalsaren.ui.main.story.StoryRepository
import kotlin.LazyThreadSafetyMode

class StoryDetailViewModel(initialState: StoryDetailState) :
    LanfanViewModel<StoryDetailState>(initialState) {

    /**
     * Created on first use, without locking.
     */
    private val repository by lazy(LazyThreadSafetyMode.NONE) {
        StoryRepository()
    }

    fun loadData(id: String, isRefresh: Boolean, expandId: String) {
        withState {
            if (it.request is Loading) return@withState

            // A refresh starts over; otherwise there is nothing left to load without a cursor
            val cursor = if (isRefresh) null else (it.cursor ?: return@withState)
            // Only the first non-loading call gets here, and the mapping runs on each result the
            // repository call emits.
            repository.getStoryV2Rx(id).map { story ->
                val feeds = arrayListOf<StoryDetail>()
                // Story items of type "1" are recipes
                @Suppress("UNCHECKED_CAST")
                val recipes = (story.storyItems?.filter { item -> item.type == "1" }
                    ?: emptyList()) as List<StoryRecipeItem>

                feeds.add(
                    StoryDetail.Top(
                        image = story.image?.mediumRes ?: "",
                        name = story.name,
                        count = recipes.size,
                        desc = story.desc ?: ""
                    )
                )

                // Only the recipe whose data id equals expandId starts expanded; a recipe with no
                // data has a null id, so it never matches.
                recipes.forEach { item ->
                    feeds.add(
                        StoryDetail.Recipe(
                            image = item.data?.image?.mediumRes ?: "",
                            id = item.data?.id ?: "",
                            name = item.data?.name ?: "",
                            nameAdj = item.data?.nameAdj ?: "",
                            storyName = story.name,
                            expand = item.data?.id == expandId
                        )
                    )
                }

                // The cursor is passed through unchanged, so it is null after a refresh and never
                // advanced here.
                feeds to cursor
            }.execute { async ->
                postLoadMoreState(async, !isRefresh)
                generateNewState(async, isRefresh)
            }
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)

        setState {
            // Each entry's viewCount rises by one, so every copied entry differs from its previous
            // value.
            val newFeeds = feeds.map { item ->
                when (item) {
                    is StoryDetail.Top -> item.copy(
                        viewCount = item.viewCount + 1
                    )
                    is StoryDetail.Recipe -> item.copy(
                        viewCount = item.viewCount + 1
                    )
                }
            }

            copy(
                feeds = newFeeds
            )
        }
    }
}
