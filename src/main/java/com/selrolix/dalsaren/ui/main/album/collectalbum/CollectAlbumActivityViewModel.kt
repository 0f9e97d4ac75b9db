/*
 * Holds screen state as LiveData that observers react to: fragment show and hide requests, results
 * of album creation and recipe adds, and rename outcomes. Repository calls run in coroutines
 * started by launch, and each finished operation posts one value. Results carry the caller's id so
 * a screen can match a reply to its request.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.main.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.collect.CollectItem

class CollectAlbumActivityViewModel : BaseViewModel() {

    /**
     * First is whether the rename succeeded, second the new name.
     */
    val dialogLiveData = MutableLiveData<Pair<Boolean, String>>()

    /**
     * True means show, false means hide; closeFragment sends a null fragment.
     */
    val fragmentLiveData = MutableLiveData<Pair<Boolean, Fragment?>>()

    /**
     * The caller's id, a success flag, and a message built from the album title or the
     * repository's error text.
     */
    val resultLiveData = MutableLiveData<Triple<String, Boolean, String?>>()

    val albumsLiveData = MutableLiveData<List<CollectItem>>()

    private val repository: CollectAlbumRepository = CollectAlbumRepository.instance

    fun showFragment(fragment: Fragment) {
        fragmentLiveData.value = Pair(true, fragment)
    }

    fun hideFragment(fragment: Fragment) {
        fragmentLiveData.value = Pair(false, fragment)
    }

    fun closeFragment() {
        fragmentLiveData.value = Pair(false, null)
    }

    fun createAlbum(id: String, name: String) {
        launch {
            val result = repository.createAlbum(name)
            // result.first is the created album or null; result.second is the text reported when
            // it is null.
            if (result.first != null) {
                resultLiveData.value = Triple(id, true, "创建收藏夹${result.first!!.title}成功")
            } else {
                resultLiveData.value = Triple(id, false, result.second)
            }
        }
    }

    suspend fun addRecipeToAlbum(albumId: String, recipeId: String): Boolean {
        return repository.addRecipeToAlbum(albumId, recipeId)
    }

    fun addAlbumAndRecipe(id: String, name: String, recipeIds: List<String>) {
        launch {
            val result = repository.createAlbum(name)
            // An empty recipeIds list also takes the else branch, even if the album was created.
            if (result.first != null && recipeIds.isNotEmpty()) {
                var success = true
                // Every recipe is added, even after one of them failed
                recipeIds.forEach {
                    if (!repository.addRecipeToAlbum(result.first!!.id, it)) {
                        success = false
                    }
                }
                resultLiveData.value = Triple(
                    id,
                    success,
                    if (success) "已添加到收藏夹${result.first!!.title}" else "添加失败"
                )
                // Posted whether or not every add succeeded, naming only the first recipe id.
                EventBus.instance.postEvent(AddCheckedToAlbumEvent(recipeIds.first(), result.first!!.title))
            } else {
                resultLiveData.value = Triple(id, false, result.second)
            }
        }
    }

    fun renameAlbum(oldName: String, newName: String) {
        launch {
            dialogLiveData.value = Pair(repository.renameAlbum(oldName, newName), newName)
        }
    }
}
