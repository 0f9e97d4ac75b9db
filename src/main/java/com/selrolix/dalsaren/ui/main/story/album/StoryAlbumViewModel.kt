/*
 * Holds the album pager's shared state: the story args list, the current and previous page and
 * several LiveData channels. The public getters hand out the MutableLiveData objects themselves,
 * so any holder can set values. trackStoryView reports the story at position and then records that
 * position in lastPosition, so it stays silent until the position changes.
 */
package com.selrolix.dalsaren.ui.main.story.album

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.main.story.StoryMainArgs
import com.selrolix.dalsaren.util.TrackUtil

class StoryAlbumViewModel : BaseViewModel() {

    private val title = MutableLiveData<String>()

    private val tags = MutableLiveData<List<String>>()

    private val alpha = MutableLiveData(1f)

    private val pageIndex = MutableLiveData(0)

    private val visible = MutableLiveData<Boolean>()

    val storyList: MutableList<StoryMainArgs> = mutableListOf()

    val pageIndexLiveData: MutableLiveData<Int> get() = pageIndex

    val alphaLiveData: MutableLiveData<Float> get() = alpha

    val visibleLiveData: MutableLiveData<Boolean> get() = visible

    val tagsLiveData: MutableLiveData<List<String>> get() = tags

    val titleLiveData: MutableLiveData<String> get() = title

    /**
     * Starts at -1 so that a first call with position 0 still gets reported.
     */
    var lastPosition = -1

    var position = 0

    fun trackStoryView(backward: Boolean, from: String) {
        // For example, after story 3 is reported lastPosition is 3, and another call at position 3
        // returns here.
        if (position == lastPosition) return
        // Returns without touching lastPosition whenever AOSPUtils.isIndexOutOfBounds flags the
        // position for storyList.
        if (AOSPUtils.isIndexOutOfBounds(storyList, position)) return
        val item = storyList[position]
        lastPosition = position
        title.value = item.storyId
        TrackUtil.trackStoryView(
            item.storyId,
            item.name,
            item.watchType,
            if (!backward) "story_swipe" else from
        )
    }
}
