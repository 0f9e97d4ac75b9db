/*
 * Builds the search screen's list of sections by combining saved search history from the local
 * database with categories and suggested keywords from SearchRepository. load() merges the three
 * sources and stores the built sections in state as feeds, together with the async request.
 * clearSearchHistory() and addSearchHistory() write to the history table, and the view model also
 * refreshes its sections when dark mode changes.
 */
package com.selrolix.dalsaren.ui.search

import android.database.sqlite.SQLiteFullException
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.model.Category
import com.selrolix.dalsaren.model.SearchSuggestKeywordModel
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Function3
import kotlinx.coroutines.rx2.asFlow

class SearchViewModel(searchState: SearchState) : LcViewModel<SearchState>(searchState) {

    companion object : MavericksViewModelFactory<SearchViewModel, SearchState> {
        /**
         * Reads every stored history row and emits the array once, without calling onComplete, so
         * the stream holds that single snapshot.
         */
        private fun ObservableEmitter<Array<SearchHistory>>.emitHistories() {
            val searchHistories = getRecipeDataBase().searchHistoryDao().loadAll()
            onNext(searchHistories)
        }

        /**
         * A history section is added only when history is non-empty, and it comes first; category
         * and hot sections are always added. With no history the result has two sections,
         * otherwise three.
         */
        private fun buildSearchSections(
            searchHistories: Array<SearchHistory>,
            categories: List<Category>,
            suggestKeywords: List<SearchSuggestKeywordModel>
        ): List<SearchModel> {
            val searchSections = mutableListOf<SearchModel>()
            if (searchHistories.isNotEmpty()) {
                val tags = searchHistories.map {
                    SearchModel.SearchTag(it.text)
                }
                searchSections.add(
                    SearchModel(
                        "最近搜索", "清空", tags, "history"
                    )
                )
            }

            val tags = categories.map {
                SearchModel.SearchTag(it.name, it.fakeName)
            }
            searchSections.add(
                SearchModel(
                    "分类", "全部分类", tags, "category"
                )
            )

            val hotTags = suggestKeywords.map {
                SearchModel.SearchTag(it.query, it.text)
            }
            searchSections.add(
                SearchModel(
                    "热门", "", hotTags, "hot"
                )
            )
            return searchSections
        }

        /**
         * The context is not used; the view model is built from the given state alone.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchState
        ): SearchViewModel {
            return SearchViewModel(state)
        }
    }

    private fun observeHistories(): Observable<Array<SearchHistory>> {
        return Observable.create {
            it.emitHistories()
        }
    }

    fun load() {
        withState {
            // combineLatest emits only after all three sources have each emitted at least once, so
            // a source that never emits leaves feeds unset.
            val observer = Observable.combineLatest<Array<SearchHistory>, List<Category>, List<SearchSuggestKeywordModel>, List<SearchModel>>(
                observeHistories(),
                SearchRepository.instance.getCategories(),
                SearchRepository.instance.getSuggestKeywords(),
                Function3 { searchHistories, categories, suggestKeywords ->
                    buildSearchSections(searchHistories, categories, suggestKeywords)
                }
            )
            observer.asFlow().execute(
                dispatcher = getSerialDispatcher()
            ) {
                // A missing result (loading or failure) becomes an empty list, while request keeps
                // the full async status.
                copy(
                    it.invoke() ?: emptyList(),
                    request = it
                )
            }
        }
    }

    /**
     * The database is cleared first, then the section at index 0 is dropped, which is where
     * buildSearchSections puts the history section when one exists.
     */
    fun clearSearchHistory() {
        withState {
            getRecipeDataBase().searchHistoryDao().clearHistories()
            setState {
                this.copy(feeds = this.feeds.toMutableList().apply {
                    // Guards removeAt, which would throw on an empty list.
                    if (this.isNotEmpty()) {
                        this.removeAt(0)
                    }
                })
            }
        }
    }

    /**
     * Runs on the serial IO dispatcher and only inserts the record; feeds are not updated here.
     */
    fun addSearchHistory(searchHistory: SearchHistory) {
        launchSerialIO {
            try {
                getRecipeDataBase().searchHistoryDao().addRecord(searchHistory)
            } catch (e: SQLiteFullException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        setState {
            val newFeeds = feeds.map {
                // Incrementing darkValue makes each copy differ from the old section, so the new
                // feeds list is not equal to the old one.
                it.copy(darkValue = it.darkValue + 1)
            }
            this.copy(feeds = newFeeds)
        }
    }
}
