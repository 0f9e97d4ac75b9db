/*
 * Serves a fixed two-page pager for one video: position 0 is the play fragment and position 1 is
 * the detail fragment for videoModel.recipeId. Page ids are constants rather than positions. Both
 * getItemId and containsItem read itemIds, so the pager can match saved fragment state to the same
 * pages.
 */
package com.selrolix.dalsaren.ui.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.video.fragment.VideoItemDetailFragment
import com.selrolix.dalsaren.ui.video.fragment.VideoItemPlayFragment

class VideoItemStateAdapter(fragment: Fragment, val videoModel: RecipeVideoModel) : FragmentStateAdapter(fragment) {

    val playItemId = 111L
    val detailItemId = 222L
    val itemIds = arrayListOf(playItemId, detailItemId)

    /**
     * Ids are recorded only when a fragment is made; containsItem checks the fixed itemIds so
     * restored pages are kept.
     */
    private val createdItemIds = hashSetOf<Long>()

    override fun createFragment(position: Int): Fragment {
        val itemId = itemIds[position]
        createdItemIds.add(itemId)
        return if (itemId == playItemId) {
            VideoItemPlayFragment.newInstance()
        } else {
            VideoItemDetailFragment.newInstance(VideoItemDetailFragment.RecipeDetailDialogArgs(videoModel.recipeId))
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun getItemCount(): Int {
        // This count is hard-coded to match the two entries in itemIds. A larger count would make
        // itemIds[position] throw.
        return 2
    }

}
