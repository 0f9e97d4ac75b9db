/*
 * Shared by the collect-album activity and its fragments, it carries navigation requests and album
 * results between them. Fragments call goBack, pushFragment or replaceFragment, which post onto
 * fragmentLiveData for the activity to apply. postValue hands values to the main thread later, so
 * several posts made before delivery may collapse into the last one.
 */
package com.selrolix.dalsaren.ui.collectalbum

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem

class CollectAlbumActivityViewModel : BaseViewModel() {

    val fragmentLiveData = MutableLiveData<Pair<Boolean, Fragment?>>()
    /**
     * Holds (from, success, message): the caller's from tag is echoed back so observers can tell
     * whose request finished.
     */
    val resultLiveData = MutableLiveData<Triple<String, Boolean, String>>()

    val collectItemsLiveData = MutableLiveData<List<CollectItem>>()

    private val repository = CollectAlbumRepository.getInstance()

    fun goBack() {
        fragmentLiveData.postValue(Pair(false, null))
    }

    fun pushFragment(fragment: Fragment) {
        fragmentLiveData.postValue(Pair(true, fragment))
    }

    fun replaceFragment(fragment: Fragment) {
        fragmentLiveData.postValue(Pair(false, fragment))
    }

    /**
     * Runs two repository steps in order; a null album stops before adding the recipe and reports
     * failure with from and a creation-failed message.
     */
    fun addAlbumAndRecipe(from: String, albumName: String, recipeId: String) {
        launch {
            val album = repository.createAlbum(albumName)
            if (album == null) {
                resultLiveData.postValue(Triple(from, false, "新建收藏夹失败"))
            } else {
                val result = repository.addRecipeToAlbum(album.id, recipeId)
                val msg = if (result) {
                    "已添加到收藏夹${album.title}"
                } else {
                    "添加失败"
                }
                resultLiveData.postValue(Triple(from, result, msg))
            }
        }
    }

    /**
     * Suspending variant that returns the repository result directly instead of posting it, so
     * callers must run it inside a coroutine.
     */
    suspend fun addRecipeToAlbum(albumId: String, recipeId: String): Boolean {
        return repository.addRecipeToAlbum(albumId, recipeId)
    }
}
