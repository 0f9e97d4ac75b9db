/*
 * Keeps the state of one recipe video item: its current model, whether pinning is allowed, pin
 * toggling, and a load step that merges story tags and an ad into the model and publishes it
 * through LiveData. `model` is lateinit, so `updateModel` (or a direct assignment) must run before
 * any other method reads it. `updateModel` also recomputes `isPinAllowed`. Pin reads run on
 * `serialDispatcher`.
 */
package com.selrolix.dalsaren.ui.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.AdRepository
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.story.StoryRepository
import com.selrolix.dalsaren.util.ioContext
import kotlinx.coroutines.withContext

class VideoItemPlayModel : BaseViewModel() {
    lateinit var model: RecipeVideoModel
    /**
     * Alias that reads and writes the same backing field as `model`.
     */
    var videoModel: RecipeVideoModel
        get() = model
        set(value) { model = value }
    var shareArgs: ShareActivityArgs? = null

    var isPinAllowed = false
        private set
    var isWatchable = false

    val pinHelper = PinHelper()

    private val mutableModel = MutableLiveData<RecipeVideoModel>()
    val modelData: LiveData<RecipeVideoModel> = mutableModel

    fun updatePin() {
        launchSerialIO {
            // Watch type 2 may only be pinned by prime users
            if (model.watchType != 2 || UserRegistry2.isPrime) {
                pinHelper.togglePin(model.recipeId, PinRecipe.from(model))
            }
        }
    }

    fun updateModel(model: RecipeVideoModel) {
        this.model = model
        refreshWatchable()
    }

    fun refreshWatchable() {
        // For example, watchType 1 gives true for any user, while watchType 2 gives true only for
        // prime users.
        isPinAllowed = model.watchType == 1 || UserRegistry2.isPrime
    }

    suspend fun getPin() = withContext(serialDispatcher) { pinHelper.isPinned(model.recipeId) }

    fun loadAdAndStoryTag() {
        launch (ioContext) {
            // Names and ids are added in the same order, so index i of `storyTags` pairs with
            // index i of `storyTagIds`.
            val nameTag: MutableList<String> = mutableListOf()
            val idTag: MutableList<String> = mutableListOf()

            StoryRepository.instance
                    .getStoryPaged(model.recipeId, "").apply {
                        // Only the `first` part of the paged result is used.
                        first.forEach {
                            nameTag.add(it.name)
                            idTag.add(it.id)
                        }
                    }

            AdRepository.instance
                .getAdAwait("recipe", model.recipeId)
                ?.apply {
                    // The qualified `this` is needed because inside `apply` the receiver is the
                    // ad. `copy` keeps every other field of the current model.
                    this@VideoItemPlayModel.model = this@VideoItemPlayModel.model.copy(
                        adUrl = url,
                        adType = type,
                        adDes = nameAdj,
                        adTitle = name,
                        adImageUrl = image?.squareSmallRes ?: "",
                        storyTags = nameTag,
                        storyTagIds = idTag
                    )
                }
                ?: run {
                    // With no ad, only the tags are replaced, and any ad fields already in the
                    // model are kept.
                    model = model.copy(storyTags = nameTag, storyTagIds = idTag)
                }
            // Uses `postValue` because this code runs on the IO context rather than the main
            // thread.
            mutableModel.postValue(model)
        }
    }
}
