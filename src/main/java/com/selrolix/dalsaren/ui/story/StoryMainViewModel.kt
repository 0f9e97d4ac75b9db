/*
 * Holds one story's state for its screen. loadData runs at most one fetch at a time on
 * defaultDispatcher. On success it replaces storyItems in place and posts the raw response to
 * storyResult. On error it posts the message, and it sets loading to true and then false around
 * the request. selectItem reads storyItems, so it only has effect after a successful load. Factory
 * builds the model with its storyId.
 */
package com.selrolix.dalsaren.ui.story

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.story.model.ApiStory
import com.selrolix.dalsaren.ui.story.model.BaseStoryItem
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoryMainViewModel(val storyId: String) : BaseViewModel() {
    var loaded = false
        public set
    var isPlaying = false
        public set
    var isCollapsed = false
        public set
    var selectedIndex = 0
        public set
    private var loadJob: Job? = null
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage
    val loading = MutableLiveData<Boolean>()
    val audioProgress = MutableLiveData<Pair<String, Float>>()
    val storyItems = mutableListOf<BaseStoryItem>()
    /**
     * This starts at (-1, "") so that observers see no selection until selectItem posts.
     */
    val selectedItem = MutableLiveData(Pair(-1, ""))
    val storyResult = MutableLiveData<Pair<ApiStory?, String>>()
    val refreshing = MutableLiveData<Boolean>()
    val downloadProgress = MutableLiveData<Pair<String, Float>>()
    val playbackInfo = MutableLiveData<Triple<String,Long,Long>>()
    val downloadResult = MutableLiveData<Pair<String, Boolean>>()
    val uploadProgress = MutableLiveData<Pair<String, Float>>()

    fun selectItem(index: Int) {
        // Indexes that isNotInMyRange rejects for storyItems leave the selection unchanged.
        if (AOSPUtils.isNotInMyRange(storyItems, index)) return
        selectedIndex = index
        // postValue lets this run from any thread; observers receive the pair later on the main
        // thread.
        selectedItem.postValue(Pair(index, storyItems[index].id))
    }

    /**
     * The storyId argument, not the property, is the one fetched.
     */
    fun loadData(storyId: String) {
        val active = loadJob?.isActive ?: false
        LCLogger.logDebug("StoryMainViewModel", "loadData -- storyId：$storyId  active:$active ")
        // While a load is active, further calls are dropped, even for a different storyId; nothing
        // is cancelled or queued.
        if (active) return
        loadJob = viewModelScope.launch(defaultDispatcher) {
            loading.postValue(true)
            val response = StoryRepository.instance.getStoryV2(storyId)
            if (response is HttpState.Success) {
                // A null item list becomes empty, so every success clears the old items.
                val storyItems = response.t.first.storyItems ?: listOf()
                this@StoryMainViewModel.storyItems.clear()
                this@StoryMainViewModel.storyItems.addAll(storyItems)
                storyResult.postValue(response.t)
            }
            // On an error, storyItems keeps its previous contents.
            if (response is HttpState.Error) {
                _errorMessage.postValue(response.exceptionMessage.message)
            }
            loading.postValue(false)
        }
    }

    /**
     * NewInstanceFactory can only call a no-argument constructor, so this override passes storyId
     * itself.
     */
    class Factory(private val storyId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(c: Class<T>): T {
            return StoryMainViewModel(storyId) as T
        }
    }
}
