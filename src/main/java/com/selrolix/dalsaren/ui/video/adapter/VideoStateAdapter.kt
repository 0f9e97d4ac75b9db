/*
 * Pages through a list of videos with one VideoHorizontalFragment each, passing the same followId
 * to every page.
 */
package com.selrolix.dalsaren.ui.video.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.video.fragment.VideoHorizontalFragment

class VideoStateAdapter(activity: FragmentActivity, private val videos: MutableList<RecipeVideoModel> = arrayListOf(), private val followId: String) :
    FragmentStateAdapter(activity) {

    @SuppressLint("NotifyDataSetChanged")
    fun updateVideos(newVideos: List<RecipeVideoModel>) {
        // The list given to the constructor is cleared and refilled in place, so the caller's list
        // changes too. The whole pager is then told that its data changed.
        videos.clear()
        videos.addAll(newVideos)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        return VideoHorizontalFragment.newInstance(position,videos[position].squareImageUrl, videos[position].recipeId, followId)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

}
