/*
 * Keeps one album's list of collected items as MvRx state, and handles paging, multi-select and
 * batch add or remove through CollectAlbumRepository. fetchRecipes and fetchNonRecipes load a page
 * by cursor, then either replace feeds or append to them. selectMode is LiveData shared across the
 * methods: openMultiChoice and closeMultiChoice set it, isMultiChoice reads it when loaded items
 * are mapped, and confirmSelection uses it to pick removeBatch or addBatch. changeCheckState flips
 * isChecked on one item and posts checkedCount. The batch methods send the checked ids as one
 * comma-joined string and post the result to removeSuccess or checkedItems.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.detail

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectItem
import com.selrolix.dalsaren.util.applySchedulers

class CollectAlbumViewModel(initialState: CollectAlbumDetailState) :
    LanfanViewModel<CollectAlbumDetailState>(initialState) {

    private val repository = CollectAlbumRepository.getInstance()

    /**
     * Number of checked items, posted by changeCheckState and set back to 0 by deleteCheckedItem.
     */
    val checkedCount = MutableLiveData<Int>()

    /**
     * LiveData来标示需要进入哪种多选模式
     */
    val selectMode = MutableLiveData(-1)

    /**
     * 已经勾选的收藏item
     */
    val checkedItems = MutableLiveData<List<CollectItem>>()

    /**
     * 删除结果
     */
    val removeSuccess = MutableLiveData<Boolean>()

    /**
     * feeds is the displayed list, request tracks the latest page load, and cursor is the paging
     * token returned with the last page; an empty cursor is sent to ask for the first page.
     */
    data class CollectAlbumDetailState(
        val feeds: List<CollectItem> = emptyList(),
        val request: Async<Pair<List<CollectItem>, String>> = Uninitialized,
        val cursor: String = "", //光标
    ) : LanfanState() {
    }

    companion object : MvRxViewModelFactory<CollectAlbumViewModel, CollectAlbumDetailState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectAlbumDetailState
        ): CollectAlbumViewModel {
            return CollectAlbumViewModel(state)
        }
    }

    /**
     * Ids are joined with a trailing comma, so checked ids a and b are sent as "a,b,". On success
     * only selectMode is reset; feeds are left unchanged here.
     */
    fun removeBatch(id: String) {
        withState { state ->
            val sb = StringBuilder()
            for (collect in state.feeds) {
                if (collect.isChecked) {
                    sb.append(collect.id)
                    sb.append(",")
                }
            }
            // With nothing checked, no request is made and removeSuccess is not posted.
            if (sb.isEmpty()) {
                return@withState
            }
            launch {
                val removeResult = repository.removeRecipes(id, sb.toString())
                removeSuccess.postValue(removeResult)
                if (removeResult) {
                    selectMode.postValue(-1)
                }
            }
        }
    }

    /**
     * loadMore sends the stored cursor, otherwise an empty one for the first page.
     */
    fun fetchRecipes(id: String, loadMore: Boolean = false) {
        withState { state ->
            if (state.request is Loading) {
                // Returning while a load is pending stops two calls from requesting the same
                // cursor.
                return@withState
            }
            val single = repository.getAlbumRecipes(id, if (loadMore) state.cursor else "")
                .map { (collectList, cursor) ->
                    val collectItems =
                        collectList.map {
                            // isMultiChoice is read when the page arrives, so items loaded during
                            // selection already show the multi-check mode.
                            CollectItem.fromApiRecipe(it).copy(isMultiCheckMode = isMultiChoice())
                        }
                    collectItems to cursor
                }
            execute(single) {
                // While loading or after a failure invoke() is null, so a refresh empties feeds and
                // the cursor, a load-more keeps both.
                val (collectRecipes, cursor) = it.invoke() ?: (emptyList<CollectItem>() to if (loadMore) this.cursor else "")
                // With 20 feeds, a load-more returning 10 gives 30, and the cursor is replaced by
                // the newly returned one.
                copy(
                    feeds = if (loadMore) this.feeds + collectRecipes else collectRecipes,
                    request = it,
                    cursor = cursor
                )
            }
        }
    }

    /**
     * Unlike fetchRecipes, this applies applySchedulers and always marks loaded items unchecked
     * and in multi-check mode, whatever selectMode holds.
     */
    fun fetchNonRecipes(id: String, loadMore: Boolean = false) {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val single = repository.getAlbumNonRecipes(id, if (loadMore) state.cursor else "")
                .compose(applySchedulers())
                .map { (collectList, cursor) ->
                    val collectItems =
                        collectList.map {
                            CollectItem.fromApiRecipe(it).copy(isChecked = false, isMultiCheckMode = true)
                        }
                    collectItems to cursor
                }
            execute(single) {
                // Same fallback as fetchRecipes: a refresh clears feeds and cursor, a load-more
                // keeps them.
                val (collectRecipes, cursor) = it.invoke() ?: (emptyList<CollectItem>() to if (loadMore) this.cursor else "")
                copy(
                    feeds = if (loadMore) this.feeds + collectRecipes else collectRecipes,
                    request = it,
                    cursor = cursor
                )
            }
        }
    }

    /**
     * Drops only the first item with this id; an unknown id leaves state unchanged.
     */
    fun updateCollectItems(id: String) {
        withState { state ->
            val removeIndex = state.feeds.indexOfFirst { it.id == id } // 被删除收藏内容位置
            if (removeIndex == -1) {
                return@withState
            }
            val newData = state.feeds.toMutableList()
            newData.removeAt(removeIndex)
            setState { copy(feeds = newData) }
        }
    }

    /**
     * Always reloads from the first page through fetchRecipes without loadMore.
     */
    fun refresh(id: String, items: List<CollectItem>) {
        fetchRecipes(id)
    }

    /**
     * Removes checked items locally and turns multi-check mode off for the rest; dataEmpty runs
     * only when no item remains and no further page cursor is stored.
     */
    fun deleteCheckedItem(dataEmpty: () -> Unit) {
        withState { state ->
            val removeList = state.feeds.removeChecked()
            val backToNormal = removeList.map { it.copy(isMultiCheckMode = false) }
            if (backToNormal.isEmpty() && state.cursor.isEmpty()) {
                dataEmpty()
            }
            checkedCount.postValue(0)
            setState { copy(feeds = backToNormal) }
        }
    }

    /**
     * Any other value, including -1 or null, does nothing.
     */
    fun confirmSelection(albumId: String) {
        val mode = selectMode.value
        // 1 为移除模式，0 为添加模式
        when(mode) {
            1 -> removeBatch(albumId)
            0 -> addBatch(albumId)
        }
    }

    /**
     * The callback gets true when at least one item is checked, false when none is.
     */
    fun checkNoteEmpty(isEmpty: (Boolean) -> Unit) {
        withState { state ->
            isEmpty(state.feeds.firstOrNull { it.isChecked } != null)
        }
    }

    fun closeMultiChoice() {
        // postValue updates selectMode later on the main thread, so reading its value right after
        // may still give the old mode.
        selectMode.postValue(-1)
        withState { state ->
            val reset = state.feeds.map { it.copy(isChecked = false, isMultiCheckMode = false) }
            setState { copy(feeds = reset) }
        }
    }

    /**
     * 改变勾选状态
     */
    fun changeCheckState(id: String, checkState: Boolean) {
        // Only the item with a matching id changes; the count is taken over all feeds, so checking
        // a third item posts 3.
        withState { state ->
            val withCheckState = state.feeds.map {
                it.copy(isChecked = if (id == it.id) checkState else it.isChecked)
            }
            val collectCount = withCheckState.filter { it.isChecked }
            checkedCount.postValue(collectCount.size)
            setState { copy(feeds = withCheckState) }
        }
    }

    /**
     * Only -1 means normal mode; a null value counts as multi-choice.
     */
    fun isMultiChoice(): Boolean {
        val mode = selectMode.value
        return mode == null || mode != -1
    }

    /**
     * Clears every check and shows checkboxes; mode 1 leads to removeBatch and 0 to addBatch in
     * confirmSelection.
     */
    fun openMultiChoice(mode: Int) {
        selectMode.postValue(mode)
        withState { state ->
            val reset = state.feeds.map { it.copy(isChecked = false, isMultiCheckMode = true) }
            setState { copy(feeds = reset) }
        }
    }

    /**
     * Ids are joined without a trailing comma, as "a,b", and unlike removeBatch there is no guard
     * for an empty selection. On failure checkedItems gets an empty list and the mode stays.
     */
    fun addBatch(id: String) {
        withState { state ->
            val addList = state.feeds.keepChecked()
            val sb = StringBuilder()
            addList.forEachIndexed { index, it ->
                sb.append(it.id)
                if (index != addList.lastIndex) {
                    sb.append(",")
                }
            }
            launch {
                val addResult = repository.addRecipes(id, sb.toString())
                checkedItems.postValue(if (addResult) addList else emptyList())
                if (addResult) {
                    selectMode.postValue(-1)
                }
            }
        }
    }

    /**
     * Returns a copy without the checked items, keeping order; the receiver is not changed.
     */
    private fun List<CollectItem>.removeChecked(): List<CollectItem> {
        val list = toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().isChecked) {
                iterator.remove()
            }
        }
        return list
    }

    /**
     * Inverse of removeChecked: a copy holding only the checked items, in their original order.
     */
    private fun List<CollectItem>.keepChecked(): List<CollectItem> {
        val list = toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().isChecked) {
                iterator.remove()
            }
        }
        return list
    }

}
