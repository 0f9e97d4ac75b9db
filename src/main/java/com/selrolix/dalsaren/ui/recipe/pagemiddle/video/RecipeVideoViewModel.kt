/*
 * Holds the state of the recipe video player. LiveData fields carry the URL, the speed (starting
 * at 1f), readiness, loading, track data, the mute and label values, and a string/flag pair. Plain
 * fields hold playing, muted, fullscreen and playback position, which the is* getters return.
 * trackSessions keys VideoTrackSession objects by string in a concurrent map.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.base.BaseViewModel
import java.util.concurrent.ConcurrentHashMap

class RecipeVideoViewModel : BaseViewModel() {
    val urlLiveData = MutableLiveData<String>()
    val speedLiveData = MutableLiveData(1f)
    val trackSessions = ConcurrentHashMap<String, VideoTrackSession>()
    val integerLiveData = MutableLiveData<Int>()
    val messageLiveData = MutableLiveData<String>()
    val textLiveData = MutableLiveData<String>()
    var readyLiveData = MutableLiveData<Boolean>()
    var loadingLiveData = MutableLiveData<Boolean>()
    var trackLiveData = MutableLiveData<Triple<String, String, Boolean>>()

    init {
        // 创建后未被使用的 LiveData
        MutableLiveData<Any>()
    }

    val mutedLiveData = MutableLiveData<Boolean>()
    val labelLiveData = MutableLiveData<String>()
    var flagLiveData = MutableLiveData<Pair<String, Boolean>>()

    fun setSelectedFlag(selected: Boolean) {
        // This keeps the pair's first element, or "" when there is no value yet, and replaces only
        // the flag. For example, ("a", false) becomes ("a", true). setValue must be called on the
        // main thread.
        flagLiveData.setValue(Pair(flagLiveData.value?.first ?: "", selected))
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun isFullscreen(): Boolean {
        return fullscreen
    }

    fun isMuted(): Boolean {
        return muted
    }

    fun isSelectedFlag(): Boolean {
        // Returns false until a pair has been set.
        return flagLiveData.value?.second ?: false
    }

    var playing = false
    var muted = false
    var fullscreen = false
    var playbackPosition: Long = 0L // 播放位置

    fun notifyStateChanged(isChanged: Boolean) {}
}
