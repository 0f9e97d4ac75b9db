/*
 * Backs a screen of collected recipes. The feed items live in CollectState, and
 * checkedCountLiveData mirrors how many of them are checked. Most mutators read state with
 * withState, copy each item with new checked, editing or darkModeVersion values, then call
 * setState with the new list. isSelectAll compares the mirrored count with the feed size, so every
 * path that changes checked flags also resets or recounts that LiveData. Server collects are paged
 * and deleted through RecipeRepository, local history comes from the SQLite database, and
 * successful server deletes post refresh events on EventBus.
 */
package com.selrolix.dalsaren.ui.main.collect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.core.getThreadPoolDispatcher
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.database
import com.selrolix.dalsaren.ui.main.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectViewModel(state: CollectState) :
    LanfanViewModel<CollectState>(state) {

    val selectedCountLiveData = MutableLiveData<Int>()
    /**
     * Built on first access without synchronisation, so it must be read from one thread. Each
     * history row becomes a CollectItem already in editing mode, loaded in pages of 10.
     */
    val pagedList: LiveData<PagedList<CollectItem>> by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            database()
                .recipeHistoryDao().recipeHistoryFactory
                .map {
                    val recipe = it.toRecipe()
                    CollectItem.fromRecipe(recipe).copy(isEditing = true)
                }, 10
        )
            .build()
    }
    /**
     * -1 means no selection. hasSelectedIndex tests for it, and fetchCollects uses it to decide
     * whether new items start in editing mode.
     */
    var selectedIndex = -1
    val deleteCountLiveData = MutableLiveData<Int>()
    val checkedCountLiveData = MutableLiveData<Int>()
    val albumCountLiveData = MutableLiveData<Int>()
    val albumNamesLiveData = MutableLiveData<List<String>>()

    /**
     * Drops checked items and leaves the rest unchecked but still editable. The count is zeroed to
     * match.
     */
    fun updateDeleteState() = withState { state ->
        val newList = state.feeds.toMutableList()
        newList.removeAll { it.isChecked }
        val newList2 = newList.map {
            it.copy(isChecked = false, isEditing = true)
        }

        checkedCountLiveData.value = 0
        setState {
            copy(
                feeds = newList2
            )
        }
    }

    /**
     * The count is recomputed from the new list rather than incremented, so repeating a call with
     * the same value cannot drift.
     */
    fun updateCheckState(itemId: String, checked: Boolean) = withState { state ->
        val newList = state.feeds.map {
            it.copy(isChecked = if (it.id == itemId) checked else it.isChecked)
        }
        val count = newList.filter { it.isChecked }
        checkedCountLiveData.value = count.size

        setState {
            copy(
                feeds = newList
            )
        }
    }

    fun updateAddToAlbumState() = withState { state ->
        val newList = state.feeds.map { it.copy(isChecked = false, isEditing = true) }
        checkedCountLiveData.value = 0
        setState {
            copy(
                feeds = newList
            )
        }
    }

    /**
     * Toggles between all and none. For example, with 3 items and a count of 3, isSelectAll is
     * true, so checked becomes false and the count becomes 0.
     */
    fun selectAll() = withState { state ->
        val checked = !isSelectAll(state.feeds.size)
        val newList = state.feeds.map { it.copy(isChecked = checked) }
        checkedCountLiveData.value = if (checked) newList.size else 0
        setState {
            copy(
                feeds = newList
            )
        }
    }

    fun refreshDarkMode() = withState { state ->
        val newList = state.feeds.map {
            // Bumping the version makes each copy unequal to the old item, so list diffing treats
            // it as changed.
            it.copy(darkModeVersion = it.darkModeVersion + 1)
        }
        setState {
            copy(
                feeds = newList
            )
        }
    }

    /**
     * If everything was selected, incoming items arrive checked so select-all survives a reload.
     * The test uses the size of the old feed.
     */
    fun loadHistory(items: List<CollectItem>) {
        LCLogger.debug("CollectViewModel", "pagedList.size = ${items.size}")
        withState { state ->
            val newList = if (isSelectAll(state.feeds.size))
                items.map { it.copy(isChecked = true) } else items
            setState {
                copy(
                    feeds = newList
                )
            }
        }

    }

    fun hasSelectedIndex(): Boolean {
        return selectedIndex != -1
    }

    /**
     * An empty list never counts as all selected. The test is >= because fetchCollects can push
     * the count past the real size.
     */
    fun isSelectAll(size: Int): Boolean {
        return size > 0 && (checkedCountLiveData.value ?: 0) >= size
    }

    /**
     * Ignored while a request is in flight. A fresh fetch drops the cursor and starts from the
     * first page of 50.
     */
    fun fetchCollects(fresh: Boolean) = withState { state ->
        if (state.request is Loading) return@withState
        val cursor = if (fresh) null else state.cursor

        val collects = RecipeRepository.instance
            .getCollectsRx(cursor, 50).map {
                Pair(
                    it.first.map { apiRecipe ->
                        CollectItem.fromApiRecipe(apiRecipe).copy(
                            isChecked = isSelectAll(state.feeds.size),
                            isEditing = hasSelectedIndex()
                        )

                    },
                    it.second
                )
            }

        execute(collects) { async ->
            val selectAll = isSelectAll(state.feeds.size)
            LCLogger.debug(
                "CollectViewModel",
                "check size = ${checkedCountLiveData.value}, curSize = ${state.feeds.size}, selectAll = $selectAll"
            )
            if (selectAll) {
                // Assumes a full page of 50 arrived. If 100 items were all checked, the count
                // becomes 150 even when fewer came back, which isSelectAll tolerates.
                checkedCountLiveData.value = state.feeds.size + 50
            }
            postLoadMoreState(async, !fresh)
            generateNewState(async, fresh)
        }
    }

    fun deleteCollectCheckedItems() = withState { state ->
        if (isSelectAll(state.feeds.size)) {
            cancelCollectAll()
            setState {
                checkedCountLiveData.value = 0
                copy(feeds = emptyList())
            }
            return@withState
        }
        val checkedList = state.feeds.filter { it.isChecked }
        val itemIds = checkedList.map { item -> item.id }
        // All checked ids go out in a single deleteCollects request.
        val idsString = AppUtils.joinIds(itemIds)
        launchRequest {
            val res = RecipeRepository.instance.deleteCollects(idsString)
            // LiveData.value may only be set on the main thread, so the result is handled inside
            // getImmediateDispatcher() rather than the request's context.
            withContext(getImmediateDispatcher()) {
                // On failure nothing changes, and the items stay checked.
                if (res) {
                    selectedIndex = -1
                    deleteCountLiveData.value = -1
                    checkedCountLiveData.value = 0
                    updateDeleteState()
                    EventBus.instance.postEvent(UpdateCollectEvent())
                    EventBus.instance.postEvent(UpdateHomeCollectAlbumsEvent())
                    EventBus.instance.postEvent(UpdateAllFlow())
                }
            }
        }
    }

    fun deleteCheckedHistoryItems() = withState { state ->
        if (isSelectAll(state.feeds.size)) {
            // Select-all clears the whole recipe table. Otherwise only rows whose ids are checked
            // are deleted. The call runs on the caller's thread.
            database().recipeDao().clear()
        } else {
            database().recipeDao().delete(
                state.feeds.filter { it.isChecked }.map { it.id }
            )
        }
        // Removes the same items from the in-memory feed and resets the count.
        updateDeleteState()
    }

    fun clearChecked() = withState { state ->
        val newList = state.feeds.map { it.copy(isChecked = false) }
        checkedCountLiveData.value = 0
        setState {
            copy(
                feeds = newList
            )
        }
    }

    // Fetches and deletes collects page by page until none are left.
    fun cancelCollectAll() {
        // 0 marks the start and 1 the end. The end uses postValue because it runs on a pool
        // thread.
        selectedCountLiveData.value = 0
        viewModelScope.launch(getThreadPoolDispatcher()) {
            val size = 1000
            val list = mutableListOf<ApiRecipe>()
            var cursor: String? = null
            var collects = RecipeRepository.instance.getCollectPage(cursor, size)
            list.addAll(collects.first)
            cursor = collects.second
            // Each pass deletes the page just fetched, then fetches the next with the returned
            // cursor. For example, 2500 collects give pages of 1000, 1000 and 500, then an empty
            // page ends the loop after three deletes.
            while (list.isNotEmpty()) {
                RecipeRepository.instance.deleteCollects(AppUtils.joinIds(list.map { it.id }))
                collects = RecipeRepository.instance.getCollectPage(cursor, size)
                list.clear()
                list.addAll(collects.first)
                cursor = collects.second
            }
            selectedCountLiveData.postValue(1)
        }
    }

    fun addCheckedToAlbum() = withState { state ->
        val checkedList = state.feeds.filter { it.isChecked }
        // Despite the field name, item ids are published here, not names.
        albumNamesLiveData.value = checkedList.map { it.id }
        updateAddToAlbumState()
    }

    /**
     * MvRx calls this to build the view model from its initial state.
     */
    companion object : MvRxViewModelFactory<CollectViewModel, CollectState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: CollectState): CollectViewModel {
            return CollectViewModel(state)
        }
    }

    fun onSelectionChanged(selected: Boolean) {}

    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
        // Like refreshDarkMode, bumps every item's version so the list rebinds when loading starts
        // or stops.
        withState { state ->
            val newList = state.feeds.map {
                it.copy(darkModeVersion = it.darkModeVersion + 1)
            }
            setState {
                copy(
                    feeds = newList
                )
            }
        }
    }

}
