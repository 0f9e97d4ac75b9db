/*
 * Holds the story album's shared state: the story list, the current and previous pager positions,
 * and LiveData for the current story id, speed and page-turn requests. onStoryPageSelected
 * publishes the selected story's id and records a show event. It uses lastStoryId to skip tracking
 * a manual selection of the story last shown.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

class StoryAlbumViewModel : BaseViewModel() {
     /**
      * Index into storyList of the current page, set by the fragment before it calls
      * onStoryPageSelected.
      */
     var position : Int = 0
    /**
     * Starts at -1, so the first selection at position 0 is not skipped.
     */
    var prePosition = -1
    val initStoryIds = MutableLiveData<Pair<String, String>>()



    val storyIdLiveData = MutableLiveData<String>()
    val tagsLiveData = MutableLiveData<List<String>>()

    val speedLiveData = MutableLiveData(1f)
    /**
     * true requests the next page and false the previous one.
     */
    val enabledLiveData = MutableLiveData<Boolean>()
    val storyList = mutableListOf<StoryMainArgs>()
    var lastStoryId = ""

    fun postInitStory(args: StoryAlbumActivity.StoryAlbumActivityArgs) {
       // Posts the (storyId, recipeId) pair for delivery on the main thread.
       initStoryIds.postValue(args.initStory.storyId to  args.initStory.recipeId)
    }


    fun onStoryPageSelected(isAuto:Boolean,from:String) {
        // Nothing happens when the page did not change, for example when both values are 3.
        if (position == prePosition) {
            return
        }
        LCLogger.logDebug(
            "StoryAlbumViewModel",
            "position = $position,prePosition = $prePosition"
        )
        if (AOSPUtils.isNotInMyRange(storyList, position)) {
            return
        }
        val item = storyList[position]
        storyIdLiveData.postValue(item.storyId)
        // Automatic selections are always tracked with the caller's `from`. A manual selection of
        // the story equal to lastStoryId returns untracked, though its id was already posted.
        if (isAuto) {
            lastStoryId = item.storyId
            TrackUtil.trackShowStory(item.storyId, item.name, item.watchType,from)
        } else {
            if (lastStoryId == item.storyId) {
                return
            } else {
                TrackUtil.trackShowStory(item.storyId, item.name, item.watchType, "story_swipe")
            }
        }
        // Reached only on the automatic path or for a new manual story, and both paths record it
        // as lastStoryId.
        if (!isAuto) {
            lastStoryId = item.storyId
        }
    }


}
