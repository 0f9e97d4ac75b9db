/*
 * Holds the item list of a collection album screen and runs a multi-choice mode in which checked
 * items are removed from an album or added to it. Page fetches from the repository are mapped to
 * CollectItem and written into CollectAlbumDetailState through execute, which also keeps the
 * cursor for the next page. The choiceMode LiveData picks the action: openMultiChoice sets it and
 * marks every item as multi, confirmBatch dispatches on it, and a successful batch or
 * closeMultiChoice sets it back to -1. Batch outcomes and the checked count reach the UI through
 * separate LiveData fields, not through state.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.collect.CollectItem
import com.selrolix.dalsaren.util.applySchedulers

class CollectAlbumViewModel(initialState: CollectAlbumDetailState) :
    LanfanViewModel<CollectAlbumViewModel.CollectAlbumDetailState>(initialState) {

    /**
     * feeds is the shown list, request tracks the latest page fetch, and cursor is the paging
     * token from the last page; deleteCheckedItem treats an empty cursor as no further page.
     */
    data class CollectAlbumDetailState(
        val feeds: List<CollectItem> = emptyList(),
        val request: Async<Pair<List<CollectItem>, String>> = Uninitialized,
        val cursor: String = ""
    ) : LanfanState()

    /**
     * MvRx builds the view model through this factory, passing the state it created or restored.
     */
    companion object : MvRxViewModelFactory<CollectAlbumViewModel, CollectAlbumDetailState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumDetailState
        ): CollectAlbumViewModel {
            return CollectAlbumViewModel(state)
        }
    }

    private val repository = CollectAlbumRepository.getInstance()

    //1/0/-1
    val choiceMode=MutableLiveData<Int>(-1)

    /**
     * removeResult carries the boolean from each removeRecipes call; resultItems carries the added
     * items on success or an empty list on failure.
     */
    val removeResult = MutableLiveData<Boolean>()
    val resultItems = MutableLiveData<List<CollectItem>>()

    /**
     * Posted after each check toggle and reset to 0 by deleteCheckedItem.
     */
    val checkedCount = MutableLiveData<Int>()

    /**
     * Any other choiceMode, such as -1 when multi-choice is closed, does nothing.
     */
    fun confirmBatch(albumId:String){
        when(choiceMode.value){
            // 1: remove mode
            1 -> {
                removeBatch(albumId = albumId)
            }
            // 0: add mode
            0 -> {
                addBatch(albumId = albumId)
            }
        }
    }

    /**
     * Clears both flags on every item, so no checks survive leaving multi-choice.
     */
    fun closeMultiChoice(){
        choiceMode.value=-1
        withState { s->
            setState {
                copy(feeds = s.feeds.map { collectItem -> collectItem.copy(isChecked = false, isMulti = false) })
            }
        }
    }

    /**
     * Clears all checks while turning multi on; the mode stored here decides which batch
     * confirmBatch runs later.
     */
    fun openMultiChoice(choiceMode: Int){
        this@CollectAlbumViewModel.choiceMode.value=choiceMode
        withState { s->
            setState {
                copy(feeds = s.feeds.map { collectItem -> collectItem.copy(isChecked = false, isMulti = true) })
            }
        }
    }

    private fun removeBatch(albumId: String) {
        withState { s->
            val ids = StringBuilder()
            for (collectItem in s.feeds) {
                if (collectItem.isChecked) {
                    // Each id gets a trailing comma, so checked ids a and b give "a,b,".
                    ids.append(collectItem.id)
                    ids.append(",")
                }
            }
            // With nothing checked the repository is not called and removeResult is not set.
            if (ids.isEmpty()) {
                return@withState
            }
            launch {
                val removed = repository.removeRecipes(albumId, ids.toString())
                removeResult.value = removed
                // On failure multi-choice stays open; the list is not changed here, since
                // deleteCheckedItem drops the checked items.
                if(removed){
                    choiceMode.value=-1
                }
            }
        }
    }

    /**
     * 处理删除，如果删除完，调用 onEmpty
     */
    fun deleteCheckedItem(onEmpty:()->Unit){
        withState { s->
            val keptItem = filterUnchecked(s.feeds).map { it.copy(isMulti = false) }
            // The list counts as empty only when no item is left and the cursor shows no further
            // page; onEmpty is posted to the main thread instead of running inside the state
            // block.
            if(keptItem.isEmpty() && s.cursor.isEmpty()){
                Handler(Looper.getMainLooper()).post { onEmpty() }
            }
            checkedCount.postValue(0)
            setState {
                copy(feeds = keptItem)
            }
        }
    }

    private fun filterUnchecked(items: List<CollectItem>): List<CollectItem> {
        return items.filterNot { it.isChecked }
    }

    private fun filterChecked(items: List<CollectItem>): List<CollectItem> {
        return items.filter { it.isChecked }
    }

    /**
     * Any value other than -1, null included, counts as multi-choice.
     */
    fun isMultiChoice() = choiceMode.value != -1


    /**
     * Reports through the callback whether at least one item is checked.
     */
    fun isNoteEmptyChecked(callback:(hasSelectedItem:Boolean)->Unit){
        withState { s->
            val firstOrNull = s.feeds.firstOrNull { it.isChecked }
            val hasOne = firstOrNull != null
            callback(hasOne)
        }
    }

    fun changeCheckSate(id:String,check:Boolean){
        withState { s->
            val keptItem = s.feeds.map {
                // Only items whose id matches take the new value; an unknown id changes none, and
                // two items sharing the id both change.
                it.copy(isChecked =if (id==it.id) check else it.isChecked)
            }
            val checkedItem = keptItem.filter { it.isChecked }
            // Counts after the change, e.g. two checked items plus one newly checked posts 3.
            checkedCount.postValue(checkedItem.size)
            setState { copy(feeds = keptItem) }
        }
    }

    fun addToAlbum(albumId:String,addItems:List<CollectItem>){
        // Refetches the album's first page, replacing feeds.
        fireCollectRecipes(albumId)
    }

    fun addBatch(albumId:String){
        withState { s->
            val feeds = s.feeds
            val addedItems = filterChecked(feeds)
            val ids = StringBuilder()
            addedItems.forEachIndexed { index, collectItem ->
                ids.append(collectItem.id)
                // Ids are joined with commas and no trailing one, so a and b give "a,b".
                if(index!=addedItems.lastIndex){
                    ids.append(",")
                }
            }
            launch {
                val addResult = repository.addRecipes(
                    albumId = albumId,
                    ids = ids.toString()
                )
                resultItems.value = if (addResult) {
                    addedItems
                } else {
                    listOf()
                }
                if(addResult){
                    choiceMode.value=-1
                }
            }
        }
    }

    fun updateCollect(id: String) {
        withState { state ->
            val index = state.feeds.indexOfFirst { it.id == id }
            // An unknown id leaves state as it is; only the first match is removed.
            if (index == -1) {
                return@withState
            }
            val list = state.feeds.toMutableList()
            list.removeAt(index)
            setState { copy(feeds = list) }
        }
    }

    /**
     * With reload true the stored cursor is sent and the page is appended to feeds; with false an
     * empty cursor is sent and the page replaces feeds. A call while a fetch is Loading is
     * dropped, and new items take isMulti from the current mode.
     */
    fun fireCollectRecipes(albumId:String,reload: Boolean = false) {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val cursor = if (reload) state.cursor else ""
            repository.fetchRecipes(albumId, cursor)
                .map {
                    // map to CollectItem
                    Pair(it.first.map { recipe -> CollectItem.fromRecipe(recipe).copy(isMulti = isMultiChoice())}, it.second)
                }
                .execute { request ->
                    val feeds = request()?.first ?: emptyList()
                    val nextCursor = request()?.second ?: if (reload) this.cursor else ""
                    // While Loading or after a failure, request() is null, so feeds is empty and
                    // the cursor is kept on reload, else it becomes "". Without reload, the list
                    // shows empty until the result arrives.
                    copy(feeds = if (reload) this.feeds + feeds else feeds, request = request, cursor = nextCursor)
                }
        }
    }

    /**
     * Follows the paging rules of fireCollectRecipes over the fetchRecipesExcept results, with
     * every item unchecked and multi, and applySchedulers is composed before the mapping.
     */
    fun fireCollectExceptRecipes(albumId:String,reload: Boolean = false) {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val cursor = if (reload) state.cursor else ""
            repository.fetchRecipesExcept(albumId, cursor)
                .compose(applySchedulers())
                .map {
                    // map to CollectItem
                    Pair(it.first.map { recipe -> CollectItem.fromRecipe(recipe).copy(isChecked = false, isMulti = true)}, it.second)
                }
                .execute { request ->
                    val feeds = request()?.first ?: emptyList()
                    val nextCursor = request()?.second ?: if (reload) this.cursor else ""
                    copy(feeds = if (reload) this.feeds + feeds else feeds, request = request, cursor = nextCursor)
                }
        }
    }
}
