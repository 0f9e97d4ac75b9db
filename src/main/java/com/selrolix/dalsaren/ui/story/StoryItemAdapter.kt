/*
 * Supplies a two-page pager. Position 0 shows the story recipe video fragment built from
 * recipeArgs. Position 1 shows a video detail fragment for the same recipe id. The fixed ids 111
 * and 222 back both getItemId and containsItem, so the pager's saved fragments map to stable keys.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrolix.dalsaren.ui.video.fragment.VideoItemDetailFragment

class StoryItemAdapter(fragment: Fragment, val recipeArgs: StoryRecipeVideoFragment.StoryRecipeArgs) : FragmentStateAdapter(fragment) {
    private val recipeItemId = 111L
    private val videoItemId = 222L
    private val itemIds = arrayListOf(recipeItemId, videoItemId)
    private val createdIds = hashSetOf<Long>()

    /**
     * This count must match the size of itemIds, or itemIds[position] throws.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val itemId = itemIds[position]
        createdIds.add(itemId)
        return when (itemId) {
            // Any id other than recipeItemId falls through to the video page.
            recipeItemId -> StoryRecipeVideoFragment.newInstance(recipeArgs)
            else -> VideoItemDetailFragment.newInstance(VideoItemDetailFragment.RecipeDetailDialogArgs(
                recipeId = recipeArgs.recipeId
            ))
        }
    }

    override fun getItemId(position: Int) = itemIds[position]

    /**
     * An id counts as present while it is one of this adapter's item ids.
     */
    override fun containsItem(itemId: Long) = itemIds.contains(itemId)
}
