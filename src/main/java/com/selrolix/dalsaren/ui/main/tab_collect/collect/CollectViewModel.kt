/*
 * Holds the screen state for a list of collected recipes whose items can be checked, deleted or
 * added to an album. It pairs a MvRx state (feeds, request, cursor) with LiveData values the
 * screen observes. Each checking method maps state.feeds to copies with a changed isChecked and
 * posts the new total to checkedCount. isAllSelected compares that count with the feed size, so
 * every state change must keep the count in step. Remote recipes are paged 50 at a time by
 * fetchCollects, while pagedList pages local history rows from the database.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.lcDatabase
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectViewModel(state: CollectState) :
    LanfanViewModel<CollectState>(state) {

    /**
     * Set to 0 when cancelCollectAll starts its bulk delete and to 1 once every batch has been
     * deleted.
     */
    val collectAllProgress = MutableLiveData<Int>()

    /**
     * Built on first access with no locking, so it must be read from one thread. Each history row
     * becomes a CollectItem already in multi-check mode, loaded in pages of 10.
     */
    val pagedList: LiveData<PagedList<CollectItem>> by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            lcDatabase().historyDao()
                .recipeHistoryFactory.map {
                    CollectItem.fromRecipe(it.toRecipe()).copy(isMultiCheckMode = true)
                }, 10
        ).build()
    }

    /**
     * -1 means nothing is selected. hasSelectedIndex tests for this value, and it is reset after a
     * successful remote delete.
     */
    var selectedIndex = -1

    val selectedIndexData = MutableLiveData<Int>()

    val checkedCount = MutableLiveData<Int>()

    val collectCount = MutableLiveData<Int>()

    val checkedIds = MutableLiveData<List<String>>()

    /**
     * Drops checked items from the local list instead of refetching, then clears the remaining
     * checks, keeps multi-check mode on and resets the count to 0.
     */
    fun updateDeleteState() {
        withState { state ->
            val curDeletes = state.feeds.toMutableList()
            curDeletes.removeAll {
                it.isChecked
            }
            val deletes = curDeletes.map { item ->
                item.copy(isChecked = false, isMultiCheckMode = true)
            }
            checkedCount.postValue(0)
            setState {
                copy(
                    feeds = deletes
                )
            }
        }
    }

    /**
     * Every item whose id matches is changed. The count is recounted from the whole list, so
     * repeating a call with the same id and value leaves the count unchanged.
     */
    fun updateCheckState(id: String, checked: Boolean) {
        withState { state ->
            val checkedFeeds = state.feeds.map { item ->
                if (item.id == id) {
                    item.copy(isChecked = checked)
                } else {
                    item
                }
            }
            val checkedList = checkedFeeds.filter { it.isChecked }
            checkedCount.postValue(checkedList.size)
            setState {
                this.copy(feeds = checkedFeeds)
            }
        }
    }

    fun updateAddToAlbumState() {
        withState { state ->
            val deleted = state.feeds.map { item ->
                item.copy(isChecked = false, isMultiCheckMode = true)
            }
            checkedCount.postValue(0)

            setState {
                this.copy(feeds = deleted)
            }
        }
    }

    /**
     * Acts as a toggle. With 3 feeds and a count of 1, not all are selected, so all 3 become
     * checked and 3 is posted; calling it again unchecks all and posts 0.
     */
    fun selectAll() {
        withState { state ->
            val selectAll = isAllSelected(state.feeds.size).not()
            val checkedFeeds = state.feeds.map { item ->
                item.copy(isChecked = selectAll)
            }
            checkedCount.postValue(if (selectAll) checkedFeeds.size else 0)
            setState {
                this.copy(feeds = checkedFeeds)
            }
        }
    }

    /**
     * Raising version makes every copy differ from the old item, so the list redraws its rows;
     * onDarkModeChanged does the same.
     */
    fun updateDarkMode() {
        withState { state ->
            val list = state.feeds.map {
                it.copy(version = it.version + 1)
            }
            setState {
                copy(feeds = list)
            }
        }
    }

    /**
     * While select-all is active, newly loaded items arrive already checked so they match it;
     * checkedCount is not changed here.
     */
    fun loadHistory(pagedList: List<CollectItem>) {
        LCLogger.d(TAG, "pagedList.size = ${pagedList.size}")
        withState { state ->
            val list = if (isAllSelected(state.feeds.size)) {
                pagedList.map { it.copy(isChecked = true) }
            } else {
                pagedList
            }
            setState {
                copy(feeds = list)
            }
        }

    }

    fun hasSelectedIndex(): Boolean {
        return selectedIndex != -1
    }

    // Everything counts as selected once the checked count reaches the list size
    fun isAllSelected(curSize: Int): Boolean {
        // An empty list is never all selected. The test uses >= because fetchCollects can raise
        // the count above the current size.
        return curSize > 0 && (checkedCount.value ?: 0) >= curSize
    }

    fun fetchCollects(refresh: Boolean, status: Int = 0) {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            // A refresh passes a null cursor to start from the first page; otherwise it continues
            // from state.cursor. Items fetched during select-all arrive checked.
            execute(
                RecipeRepository.instance()
                    .fetchRecipes(if (refresh) null else state.cursor, 50, status)
                    .map { it ->
                        val mapList = it.first.map { item ->
                            CollectItem.fromApiRecipe(item).copy(
                                isChecked = isAllSelected(state.feeds.size),
                                isMultiCheckMode = hasSelectedIndex()
                            )
                        }
                        Pair(mapList, it.second)
                    },
            ) { curState, async ->
                val selectAll = isAllSelected(state.feeds.size)
                LCLogger.d(
                    TAG,
                    "check size = ${checkedCount.value}, curSize = ${state.feeds.size}, selectAll = $selectAll"
                )
                // The count grows by the requested page size, not by the number returned. With 50
                // feeds and a count of 50, it posts 100; after a full page of 50 arrives, 100 >=
                // 100 keeps select-all on.
                if (selectAll) {
                    checkedCount.postValue(state.feeds.size + 50)
                }
                // Paging errors are reported only for later pages. generateNewState merges the
                // result into state according to refresh.
                handleAsync(async, !refresh)
                curState.generateNewState(async, refresh)
            }
        }
    }

    /**
     * In select-all mode the unloaded items must be removed too, so it deletes everything through
     * cancelCollectAll and empties the list at once. Otherwise it sends the joined checked ids and
     * changes local state only if the delete succeeds.
     */
    fun deleteCollectCheckedItems() {
        withState { state ->
            if (isAllSelected(state.feeds.size)) {
                cancelCollectAll()
                setState {
                    checkedCount.postValue(0)
                    copy(feeds = emptyList())
                }
                return@withState
            }
            val checkedIds = state.feeds.toMutableList().filter { it.isChecked }.map { it.id }
            val ids = AppUtils.joinIds(checkedIds)
            launchTask {
                val isSucceed = RecipeRepository.instance().deleteRecipes(ids)
                // The result is applied on the main dispatcher. The events let the collect list,
                // home albums and other views reload.
                withContext(mainDispatcher()) {
                    if (isSucceed) {
                        selectedIndex = -1
                        selectedIndexData.postValue(-1)
                        checkedCount.postValue(0)
                        updateDeleteState()
                        EventBus.getDefault().post(UpdateCollectEvent())
                        EventBus.getDefault().post(UpdateHomeCollectAlbumsEvent())
                        EventBus.getDefault().post(UpdateAllFlow())
                    }
                }
            }
        }
    }

    /**
     * Works only on the local database and runs synchronously. In select-all mode the whole recipe
     * table is cleared; otherwise only checked ids are deleted.
     */
    fun deleteCheckedHistoryItems() {
        withState { state ->
            val checkedItems = state.feeds.toMutableList()
            if (isAllSelected(checkedItems.size)) {
                lcDatabase().recipeDao().clear()
            } else {
                val checkedIds = checkedItems.filter { it.isChecked }.map { it.id }
                lcDatabase().recipeDao().delete(checkedIds)
            }
            updateDeleteState()
        }
    }

    fun clearChecked() {
        withState { state ->
            val result = state.feeds.map {
                it.copy(isChecked = false)
            }
            checkedCount.postValue(0)
            setState {
                copy(feeds = result)
            }
        }
    }


    fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Deletes the whole remote collection in batches. Starting from a null cursor, it fetches 1000
     * recipes, deletes them, then fetches again with the returned cursor.
     */
    fun cancelCollectAll() {

        collectAllProgress.postValue(0)

        viewModelScope.launch(ioDispatcher()) {

            val cursor: String? = null

            val list = mutableListOf<ApiRecipe>()

            var input = RecipeRepository.instance().fetchAllRecipes(cursor, 1000)

            lateinit var curCursor: String

            curCursor = input.second

            list.addAll(input.first)

            // The loop ends when a fetch returns an empty batch.
            while (list.isNotEmpty()) {
                val ids = AppUtils.joinIds(list.map { it.id })
                RecipeRepository.instance().deleteRecipes(ids)
                input = RecipeRepository.instance().fetchAllRecipes(curCursor, 1000)
                curCursor = input.second

                list.clear()

                list.addAll(input.first)
            }

            collectAllProgress.postValue(1)
        }

    }

    /**
     * Publishes the checked ids through checkedIds so the screen can pick an album, then clears
     * the checks.
     */
    fun addCheckedToAlbum() {
        withState { state ->
            val checkedIds = state.feeds.filter { it.isChecked }.map { it.id }
            this@CollectViewModel.checkedIds.postValue(checkedIds)
            updateAddToAlbumState()
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        withState { state ->
            val list = state.feeds.map {
                it.copy(version = it.version + 1)
            }

            setState {
                copy(feeds = list)
            }
        }
    }

    /**
     * Lets MvRx build the view model from its initial state.
     */
    companion object : MvRxViewModelFactory<CollectViewModel, CollectState> {
        private const val TAG = "CollectViewModel"

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: CollectState): CollectViewModel {
            return CollectViewModel(state)
        }
    }

}
