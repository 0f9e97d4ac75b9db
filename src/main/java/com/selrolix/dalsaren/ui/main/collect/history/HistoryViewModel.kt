/*
 * Drives a recipe history list whose items can switch into a multi-select tide mode for bulk
 * deletion. Two paged lists read the history DAO in pages of 10: one maps each row to a
 * CollectItem using the tide flag current at mapping time, the other maps rows to plain recipes.
 * Loaded pages enter the state through loadHistory, and each selection action rewrites feeds
 * inside reduce with setState. The number of checked items is kept in checkedCount, and
 * isAllChecked compares against that count rather than the feeds, so selectAll, updateCheckState
 * and the cancel and delete paths post a new count alongside the feeds.
 */
package com.selrolix.dalsaren.ui.main.collect.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import com.draberia.dalsaren.common.core.LcViewModel
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.main.collect.basic.CollectItem
import com.selrolix.dalsaren.ui.main.collect.basic.CollectState
import com.selrolix.dalsaren.util.LCLogger

class HistoryViewModel(
    initialState: CollectState,
) : LcViewModel<CollectState>(initialState) {

    // -1 while tide mode is off
    private var tideMode: Int = -1

    /**
     * Exposed read-only through checkedCountLiveData; isAllChecked reads a null value as 0.
     */
    private val checkedCount = MutableLiveData<Int>()
    val checkedCountLiveData: LiveData<Int> = checkedCount
    val tideCount = MutableLiveData<Int>()

    /**
     * The multi-check flag is fixed per page when that page is mapped, and openTideMode later
     * changes items in the state, not in this list.
     */
    val pagedListToHistory by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            getRecipeDataBase().recipeHistoryDao().getRecipeHistoryFactory().map {
                CollectItem.fromRecipeMultiCheck(it.toRecipe(), isTideMode())
            }, 10
        ).build()
    }
    val pagedList by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            getRecipeDataBase().recipeHistoryDao().getRecipeHistoryFactory().map {
                it.toRecipe()
            }, 10
        ).build()
    }

    fun loadHistory(pagedList: List<CollectItem>) {
        LCLogger.logDebug("CollectViewModel", "pagedList.size = ${pagedList.size}")
        reduce {
            // Taken from the current feeds before they are replaced: with 10 feeds and a count of
            // 10, a new list of 20 arrives with all 20 checked.
            val allChecked = isAllChecked(feeds.size)
            if (pagedList.isEmpty()) {
                setState { copy(feeds = listOf()) }
            } else {
                pagedList
                    .run {
                        if (allChecked) {
                            map { it.copy(isChecked = true) }
                        } else {
                            this
                        }
                    }
                    .run {
                        setState { copy(feeds = this@run) }
                    }
            }
        }
    }

    fun cancelTideMode() {
        // Reset first, so pages mapped afterwards come back without multi-check.
        tideMode = -1
        reduce {
            feeds
                .toList()
                .run {
                    map {
                        it.copy(isChecked = false, isMultiCheckMode = false)
                    }
                }
                .run {
                    checkedCount.postValue(0)
                    setState { copy(feeds = this@run) }
                }
        }
    }

    fun selectAll() {
        reduce {
            // Toggles: with 5 feeds and 2 checked, all 5 become checked and 5 is posted; with all
            // 5 checked, all are cleared and 0 is posted.
            val shouldCheck = !isAllChecked(feeds.size)
            feeds
                .toList()
                .map {
                    it.copy(isChecked = shouldCheck)
                }.run {
                    checkedCount.postValue(if (shouldCheck) size else 0)
                    setState { copy(feeds = this@run) }
                }
        }
    }

    fun openTideMode(id: String?) {
        // Any value other than -1 makes isTideMode return true.
        tideMode = 0
        reduce {
            // With an id, only the matching item starts checked and the count is 1; without one,
            // nothing is checked.
            val newList = if (id != null) {
                checkedCount.postValue(1)
                feeds.map {
                    it.copy(isChecked = it.id == id, isMultiCheckMode = true)
                }
            } else {
                feeds.map {
                    it.copy(isChecked = false, isMultiCheckMode = true)
                }
            }
            setState {
                copy(feeds = newList)
            }
        }
    }

    fun onDarkModeChanged() {
        // Bumping darkMode makes each copy differ from its old item, so every item counts as
        // changed; inside the reducer, so a page that lands meanwhile is kept.
        setState { copy(feeds = feeds.map { it.copy(darkMode = it.darkMode + 1) }) }
    }

    fun updateCheckState(id: String, isChecked: Boolean) {
        reduce {
            feeds
                .map {
                    it.copy(
                        isChecked = if (it.id == id) isChecked else it.isChecked
                    )
                }
                .run {
                    // The count is recomputed from the whole updated list, so checking the same
                    // item twice does not raise it.
                    filter { it.isChecked }
                        .run {
                            checkedCount.postValue(size)
                        }
                    setState { copy(feeds = this@run) }
                }
        }
    }

    fun isTideMode() = tideMode != -1

    fun isAllChecked(itemCount: Int): Boolean =
        itemCount > 0 && (checkedCount.value ?: 0) >= itemCount

    fun deleteCheckedHistoryItems() {
        reduce {
            feeds.toList().run {
                // When every item is checked, recipeDao is cleared outright; otherwise only the
                // ids of checked items are passed to delete.
                if (isAllChecked(size)) {
                    getRecipeDataBase().recipeDao().clear()
                } else {
                    getRecipeDataBase().recipeDao().delete(filter { it.isChecked }
                        .map { it.id })
                }
                // The state then drops the checked items and leaves multi-check mode without
                // reloading from the database.
                updateDeleteState()
            }
        }
    }

    private fun updateDeleteState() {
        reduce {
            feeds.toMutableList().run {
                removeAll { it.isChecked }
                map {
                    it.copy(isChecked = false, isMultiCheckMode = false)
                }
            }.run {
                checkedCount.postValue(0)
                setState { copy(feeds = this@run) }
            }
        }
    }
}
