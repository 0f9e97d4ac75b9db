/*
 * Backs an album-collecting screen by renaming albums, creating albums, and creating an album
 * filled with recipes, all through CollectAlbumRepository. Each action runs inside launchSerialIO
 * and posts its outcome to a LiveData field that the screen observes. addRecipeToAlbum is the
 * exception: it is a suspend call that returns the repository's result directly. albumActionResult
 * echoes the caller's from tag, so one observer can tell the entry points apart.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem

class CollectAlbumActivityViewModel : BaseViewModel() {

    /**
     * Success flag paired with the requested title; the title is posted whether or not the rename
     * succeeded.
     */
    val renameResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Caller's from tag, success flag, and the message to show.
     */
    val albumActionResult = MutableLiveData<Triple<String, Boolean, String>>()

    val collectItems = MutableLiveData<List<CollectItem>>()

    /**
     * Recipes just added to the open album from the except list; the album's recipe page reloads
     * on it.
     */
    val collectAdded = MutableLiveData<List<CollectItem>>()

    private val repository = CollectAlbumRepository.getRepository()

    fun renameAlbum(id: String, title: String) {
        launchSerialIO {
            val result = repository.rename(albumId = id, name = title)
            renameResult.postValue(Pair(result, title))
        }
    }

    suspend fun addRecipeToAlbum(albumId: String, recipeId: String): Boolean {
        return repository.addRecipeToAlbum(albumId = albumId, recipeId = recipeId)
    }


    fun createAlbum(from: String, albumName: String) {
        launchSerialIO {
            val (result, msg) = repository.addCollectAlbum(albumName)
            // On success the message is the formatted string with the new album's title; on
            // failure it is the repository's own msg.
            if (result != null) {
                albumActionResult.postValue(
                    Triple(
                        from,
                        true,
                        AOSPUtils.getString(com.selrolix.dalsaren.R.string.toast_you_build_album, result.title)
                    )
                )
            } else {
                albumActionResult.postValue(Triple(from, false, msg))
            }
        }
    }

    fun addAlbumAndRecipe(from: String, albumName: String, recipeIds: List<String>) {
        launchSerialIO {
            val (result, msg) = repository.addCollectAlbum(albumName)
            // An empty recipeIds list counts as failure even when the album was created, and
            // returning here keeps recipeIds.first() below from throwing.
            if (result == null || recipeIds.isEmpty()) {
                albumActionResult.postValue(Triple(from, false, msg))
                return@launchSerialIO
            }
            // Goes false if any single add fails, but the remaining recipes are still tried; for
            // example, with three ids and the second failing, all three calls run and false is
            // posted.
            var finalRes = true
            recipeIds.forEach {
                val res = repository.addRecipeToAlbum(albumId = result.id, recipeId = it)
                if (!res) {
                    finalRes = false
                }
            }

            albumActionResult.postValue(
                Triple(
                    from,
                    finalRes,
                    if (finalRes) {
                        AOSPUtils.getString(com.selrolix.dalsaren.R.string.toast_add_recipe_in) + result.title
                    } else {
                        AOSPUtils.getString(com.selrolix.dalsaren.R.string.toast_add_recipe_fail)
                    }
                )
            )

            // Carries only the first recipe id and is posted whether or not finalRes is true.
            EventBus.instance.postEvent(
                AddCheckedToAlbumEvent(
                    recipeIds.first(),
                    result.title
                )
            )
        }
    }

}
