/*
 * Holds the state of an album's recipe list for MvRx: `feeds` with per-item check flags, the last
 * page request and the paging cursor. Two loaders fill `feeds` from `repository`, and both share
 * `request` and `cursor`, so a page from one replaces or extends the other's list. Multi-choice
 * mode lives in the plain field `multiCheckPosition`, outside the MvRx state. `openMultiChoice`
 * must run before `confirmBatch`, because `confirmBatch` reads that field to pick add or remove.
 * Repository results come back through the three LiveData fields instead of the state.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem
import com.selrolix.dalsaren.util.applySchedulers
import io.reactivex.functions.Function

class CollectAlbumViewModel(initialState: CollectAlbumDetailState) : LanfanViewModel<CollectAlbumDetailState>(initialState) {
    private val repository = CollectAlbumRepository.instance
    // -1 while not in multi-choice mode; 0 adds checked items, 1 removes them
    var multiCheckPosition = -1

    /**
     * Gets the checked items after a successful batch add, or an empty list when the add fails.
     */
    val checkedItemsLiveData = MutableLiveData<List<CollectItem>>()
    val removeResultLiveData = MutableLiveData<Boolean>()
    /**
     * Pairs the rename result with the requested name, so the observer knows which name was tried.
     */
    val renameResultLiveData = MutableLiveData<Pair<Boolean, String>>()

    fun isMultiCheckMode() = this.multiCheckPosition != -1

    /**
     * Works on a copy, so the caller's list is left unchanged.
     */
    fun withoutChecked(list: List<CollectItem>): MutableList<CollectItem> {
        return list.toMutableList().apply {
            removeAll { it.isChecked }
        }
    }

    fun onlyChecked(list: List<CollectItem>): MutableList<CollectItem> {
        return list.toMutableList().apply {
            removeAll { !it.isChecked }
        }
    }

    /**
     * `request` tracks the last page load, and the load methods use it as a guard against
     * overlapping loads. An empty `cursor` asks for the first page.
     */
    data class CollectAlbumDetailState(
        val feeds: List<CollectItem> = emptyList(),
        val request: Async<Pair<List<CollectItem>, String>> = Uninitialized,
        val cursor: String = ""
    ) : LanfanState()

    fun closeMultiChoice() {
        multiCheckPosition = -1
        withState {
            setState {
                // The new list is built from the `feeds` snapshot passed to `withState`, not from
                // the reducer's receiver.
                copy(feeds = it.feeds.map { recipeId ->
                    recipeId.copy(isChecked = false, isMultiCheckMode = false)
                })
            }
        }
    }

    /**
     * Any position other than 0 or 1, including -1, sends nothing. The field is reset either way,
     * but the items keep their check and mode flags.
     */
    fun confirmBatch(albumId: String) {
        when (multiCheckPosition) {
            0 -> addBatch(albumId)
            1 -> removeBatch(albumId)
        }
        multiCheckPosition = -1
    }

    /**
     * `isMultiCheckMode` treats any value other than -1 as on, but `confirmBatch` only acts on 0
     * or 1.
     */
    fun openMultiChoice(position: Int) {
        multiCheckPosition = position
        withState {
            setState {
                copy(feeds = it.feeds.map { recipeId ->
                    recipeId.copy(isChecked = false, isMultiCheckMode = true)
                })
            }
        }
    }

    fun addBatch(albumId: String) {
        withState { state -> 
            val onlyChecked = onlyChecked(state.feeds)
            // Joins the ids without a trailing comma: ids a, b, c give "a,b,c". An empty selection
            // gives "".
            val checkedIds = StringBuilder()
                .apply {
                    for (index in onlyChecked.indices) {
                        append(onlyChecked[index].id)
                        if (!onlyChecked.lastIndex.equals(index)) {
                            append(",")
                        }
                    }
                }.toString()
            launch {
                val isSuccess = repository.addRecipesToAlbum(albumId, checkedIds)
                // `onlyChecked` was taken before the coroutine started, so the observer gets the
                // items as they were checked at call time.
                checkedItemsLiveData.postValue(if (isSuccess) onlyChecked else emptyList())
            }
        }
    }

    fun removeBatch(albumId: String) {
        withState { state ->
            val checkedIds = StringBuilder()
                .apply {
                    // Every id is followed by a comma: ids a, b give "a,b,".
                    state.feeds.filter { it.isChecked }
                        .forEach { append(it.id).append(",") }
                }.toString()
            launch {
                repository.removeRecipes(albumId, checkedIds).let {
                    removeResultLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun checkAlbumName(name: String): Boolean {
        return repository.checkAlbumName(name)
    }

    fun renameAlbum(albumId: String, name: String) {
        launch {
            repository.renameAlbum(albumId, name).let {
                renameResultLiveData.postValue(it to name)
            }
        }
    }

    fun changeCheckSate(id: String, isChecked: Boolean) {
        withState { state ->
            setState {
                copy(
                    feeds = state.feeds.map {
                        // Every item with a matching id is updated. An unknown id leaves all flags
                        // unchanged.
                        it.copy(isChecked = if (id == it.id) isChecked else it.isChecked)
                    }
                )
            }
        }
    }


    fun fireCollectRecipes(albumId: String, loadMore: Boolean = false) {
        withState { oldState ->
            if (oldState.request is Loading) return@withState
            execute(
                repository.getAlbumRecipes(albumId, if (loadMore) oldState.cursor else "")
                    .map { pair ->
                        pair.let { (newFeeds, cursor) ->
                            newFeeds.map {
                                // Items take the current mode, so a page loaded during
                                // multi-choice shows checkboxes.
                                CollectItem.fromApiRecipe(it).copy(isMultiCheckMode = isMultiCheckMode())
                            } to cursor
                        }
                    }
            ) { state, response ->
                val newFeeds = response()?.let { pair ->
                    pair.first
                } ?: emptyList()
                // While loading or after a failure there is no value, so a refresh shows an empty
                // list, load-more keeps existing feeds and the cursor.
                val realFeeds = if (loadMore) state.feeds + newFeeds else newFeeds
                // The cursor is kept only when a load-more has no value yet. Otherwise it comes
                // from the response, and a refresh that fails or is still loading resets it to "".
                CollectAlbumDetailState(
                    feeds = realFeeds,
                    request = response,
                    cursor = if (loadMore && response() == null) state.cursor else response()?.let { it.second } ?: ""
                )
            }
        }
    }

    /**
     * Ignores the list and reloads from the first page.
     */
    fun fireCollectRecipes(albumId: String, @Suppress("UNUSED_PARAMETER") cursor: List<CollectItem>) {
        fireCollectRecipes(albumId)
    }
    
    

    /**
     * Calls `applySchedulers` before mapping. Every item arrives unchecked and in multi-check
     * mode, whatever `multiCheckPosition` holds.
     */
    fun fireCollectExceptRecipes(albumId: String, loadMore: Boolean = false) {
        withState { oldState ->
            if (oldState.request is Loading) return@withState
            execute(
                repository.getAlbumExceptRecipes(albumId, if (loadMore) oldState.cursor else "")
                    .compose(applySchedulers())
                    .map(Function<Pair<List<ApiRecipe>, String>, Pair<List<CollectItem>, String>> {
                        it.let { (newFeeds, cursor) ->
                            newFeeds.map { recipe ->
                                CollectItem.fromApiRecipe(recipe).copy(isChecked = false, isMultiCheckMode = true)
                            } to cursor
                        }
                    })
            ) { state, response ->
                val newFeeds = response()?.first ?: emptyList()
                val realFeeds = if (loadMore) state.feeds + newFeeds else newFeeds
                CollectAlbumDetailState(
                    feeds = realFeeds,
                    request = response,
                    cursor = if (loadMore && response() == null) state.cursor else response()?.let { it.second } ?: ""
                )
            }
        }
    }

    fun deleteCheckedItem(onDeleteAllSuccess: () -> Unit) {
        withState { state ->
            val withoutChecked = withoutChecked(state.feeds)
            val realFeeds = withoutChecked.map {
                it.copy(isMultiCheckMode = false)
            }

            // The callback runs only when no items remain and no next page exists. For example,
            // three items all checked with cursor "" triggers it. It runs before the new list is
            // set.
            if (realFeeds.isEmpty() && state.cursor.isEmpty()) {
                onDeleteAllSuccess()
            }
            // Only local state changes here; `multiCheckPosition` is left as it is.
            setState {
                copy(feeds = realFeeds)
            }
        }
    }

    fun isNoteEmptyChecked(callBack: (Boolean) -> Unit) {
        withState { state ->
            val hasChecked = state.feeds.firstOrNull { it.isChecked }?.let { true } ?: false
            callBack(hasChecked)
        }
    }

    companion object : MvRxViewModelFactory<CollectAlbumViewModel, CollectAlbumDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: CollectAlbumDetailState): CollectAlbumViewModel? {
            // Built straight from the initial state that MvRx supplies.
            return CollectAlbumViewModel(state)
        }
    }
}
