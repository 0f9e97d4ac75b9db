/*
 * Declares how search history records are added, loaded all at once, deleted selectively or
 * cleared entirely.
 */
package com.selrolix.dalsaren.model.recipe

interface SearchHistoryDao {
    fun addRecord(searchHistory: SearchHistory)

    fun loadAll(): Array<SearchHistory>

    fun deleteHistories(vararg searchHistory: SearchHistory)

    fun clearHistories()
}
