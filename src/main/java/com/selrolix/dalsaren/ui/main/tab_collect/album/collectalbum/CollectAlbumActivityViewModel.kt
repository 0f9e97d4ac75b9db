/*
 * Runs album operations through the shared repository inside coroutines started by launch, and
 * reports each outcome to observers by posting to LiveData fields with postValue. Fragment show
 * and hide requests travel the same way, as Pair(visible, fragment).
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.main.tab_collect.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectItem

class CollectAlbumActivityViewModel : BaseViewModel() {

    /**
     * Holds the repository's success flag with the requested name; it is posted whether or not the
     * rename succeeded.
     */
    val renameResult = MutableLiveData<Pair<Boolean, String>>()
    /**
     * A first element of false with a null fragment is what clearFragment posts.
     */
    val fragmentEvent = MutableLiveData<Pair<Boolean, Fragment?>>()

    // (tag, success, message)
    val createAlbumResult = MutableLiveData<Triple<String, Boolean, String?>>()
    val collectItems = MutableLiveData<List<CollectItem>>()

    private val repository = CollectAlbumRepository.getInstance()

    fun showFragment(fragment: Fragment) {
        fragmentEvent.postValue(Pair(true, fragment))
    }

    fun hideFragment(fragment: Fragment) {
        fragmentEvent.postValue(Pair(false, fragment))
    }

    fun clearFragment() {
        fragmentEvent.postValue(Pair(false, null))
    }

    fun renameAlbum(albumId: String, newName: String) {
        launch {
            val success = repository.renameAlbum(albumId, newName)
            renameResult.postValue(Pair(success, newName))
        }
    }

    /**
     * The tag is passed back unchanged, so observers can tell which caller's request finished.
     */
    fun createAlbum(tag: String, name: String) {
        launch {
            val (result, msg) = repository.createAlbum(name)
            if (result != null) {
                createAlbumResult.postValue(Triple(tag, true, "创建收藏夹${result.title}成功"))
            } else {
                createAlbumResult.postValue(Triple(tag, false, msg))
            }
        }
    }

    /**
     * Must be called from a coroutine, and returns the repository's result as is.
     */
    suspend fun addRecipe(albumId: String, recipeId: String) =
        repository.addRecipeToAlbum(albumId, recipeId)

    fun addAlbumAndRecipe(tag: String, name: String, recipeIds: List<String>) {
        launch {
            val (newAlbum, msg) = repository.createAlbum(name)
            // An empty recipe list is reported as a failure, carrying the repository's message,
            // even after createAlbum has run.
            if (newAlbum == null || recipeIds.isEmpty()) {
                createAlbumResult.postValue(Triple(tag, false, msg))
                return@launch
            }
            var success = true
            // Every recipe is tried, because the loop does not stop at the first failure. With
            // three ids where the second fails, all three are attempted and success ends false.
            for (recipeId in recipeIds) {
                if (!repository.addRecipeToAlbum(newAlbum.id, recipeId)) {
                    success = false
                }
            }
            createAlbumResult.postValue(
                Triple(
                    tag, success, if (success) {
                        "已添加到收藏夹${newAlbum.title}"
                    } else {
                        "添加失败"
                    }
                )
            )

            // Posted whatever success is, with only the first id; the isEmpty check above keeps
            // first() from throwing.
            EventBus.getInstance().post(AddCheckedToAlbumEvent(recipeIds.first(), newAlbum.title))
        }
    }

}
