/*
 * Marks a recipe's story as read in a background call. When recipeId has no cache entry, an empty
 * one is stored first so storyId can be read from it.
 */
package com.selrolix.dalsaren.ui.story.album

import unnamed.MarkStoryReadRequest
import unnamed.StoryCacheItem
import unnamed.StoryRepository
import unnamed.asyncCall

class TrackStoryView(val fragment: StoryVideoFragment) : (String) -> Unit {
    override fun invoke(recipeId: String) {
        val viewModel = fragment.viewModel
        val item = viewModel.storyCache[recipeId] ?: StoryCacheItem()
        viewModel.storyCache[recipeId] = item
        asyncCall(MarkStoryReadRequest(StoryRepository.instance, recipeId, item.storyId)).start()
    }
}
