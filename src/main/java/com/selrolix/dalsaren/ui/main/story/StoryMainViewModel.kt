/*
 * Loads one story's items on a background dispatcher and exposes them to the story screen as
 * LiveData, along with the selected item and several progress and state values. loadData fills
 * items and storyData. setCurrentIndex then picks from that list and publishes the index and id
 * through selectedItem. items is a plain list shared with callers, and it is only replaced inside
 * the load coroutine, which runs on the main dispatcher of viewModelScope.
 */
package com.selrolix.dalsaren.ui.main.story

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.selrolix.dalsaren.common.AOSPUtils
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.util.LCLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryMainViewModel(val storyId: String) : BaseViewModel() {

    private val repository = StoryRepository()
    val loadingLiveData = MutableLiveData<Boolean>()

    // 收起所有的story
    val refreshLiveData = MutableLiveData<Pair<String, Boolean>>()

    // 下载progress
    val downloadProgress = MutableLiveData<Pair<String, Float>>()

    // 播放progress
    val playProgress = MutableLiveData<Pair<String, Float>>()

    /**
     * The whole list is replaced on each completed load, and setCurrentIndex reads it, so an index
     * chosen before a reload may point at a different item afterwards.
     */
    val items = arrayListOf<BaseStoryItem>()
    // 绑定 用户当前点击 story
    val selectedItem = MutableLiveData<Pair<Int, String>>(-1 to "")

    val storyData = MutableLiveData<Pair<ApiStory?, String?>>()

    //当前下载图片的进度 id to progress
    val imageProgress = MutableLiveData<Pair<String, Float>>()

    // 加载数据中
    val loading = MutableLiveData<Boolean>()

    // triple: 故事id to 总时长 to 当前时间
    val durationLiveData = MutableLiveData<Triple<String, Long, Long>>()

    //当前图片的index
    private var currentIndex = 0

    //当前是否自动播放
    var autoPlaying = false

    //首页是否可见
    var pageVisible = false

    //收起状态
    var collapseState = false
        private set



    fun setCurrentIndex(index: Int) {
        // Indices that AOSPUtils reports as out of bounds are ignored, which leaves currentIndex
        // and selectedItem unchanged.
        if(AOSPUtils.isIndexOutOfBounds(items, index)){
            return
        }
        currentIndex = index
        selectedItem.value = index to items[index].id
    }

    private var loadJob: Job? = null
    fun loadData(storyId:String) {
        // While a load is still running, later calls return early, so a different storyId passed
        // meanwhile is dropped rather than queued.
        val active = loadJob?.isActive ?: false
        LCLogger.d("StoryMainViewModel", "loadData -- storyId：$storyId  active:$active ")
        if(active){
            return
        }
        loadJob = viewModelScope.launch {
            loading.value = true
            val pair = withContext(threadPoolDispatcher) { repository.getStoryV2(storyId) }
            // A null story yields an empty list, so items ends up cleared.
            val newItems: List<BaseStoryItem> = pair.first?.storyItems ?: emptyList()
            items.clear()
            items.addAll(newItems)
            storyData.value = pair
            loading.value = false
        }
    }


    class Factory(
        private val storyId: String
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return StoryMainViewModel(storyId) as T
        }
    }
}
