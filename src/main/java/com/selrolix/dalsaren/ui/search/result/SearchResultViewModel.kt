/*
 * Backs a recipe search result screen for one fixed keyword, loading pages of results and the
 * filter list from SearchRepository and sending tracking events through TrackRepository. The
 * paging base class calls retrieveViewModels for each page. That method blocks on loadResults and
 * turns an empty first page into a placeholder block with recommended recipes, posting emptyState
 * and filterItemsLiveData as it goes. Exposure tracking reads the current liveListData and keeps
 * per-position flags in trackedPositions, so each adapter position is reported at most once for
 * this ViewModel's life. Every Rx subscription is handed to storeDisposable.
 */
package com.selrolix.dalsaren.ui.search.result

import android.util.SparseBooleanArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.ui.search.RecipeRecommended
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.asyncTaskScheduler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SearchResultViewModel(val keyword: String) : CursorPagedViewModel<SearchResultAdapterItem>(),
        CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; onCleared cancels this
     * job together with the IO dispatcher context built on it.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO


    /**
     * Callers fill this list before a load; joinFilterTags turns it into the type argument sent
     * with every search request.
     */
    val filterTags = arrayListOf<String>()

    val filterItemsLiveData = MutableLiveData<List<SearchFilterItem>>()
    val emptyState = MutableLiveData<Boolean>()
    /**
     * Maps adapter position to whether an exposure was already sent; a SparseBooleanArray returns
     * false for keys it has never stored.
     */
    private val trackedPositions = SparseBooleanArray()

    fun observeList(lifecycleOwner: LifecycleOwner) {
        // Each non-null emission holding 15 items or fewer sends a searchTrack event for the
        // keyword, so a later list update that stays at or below 15 items sends it again.
        liveListData.observe(lifecycleOwner, Observer { list ->
            if (list == null) return@Observer
            if (list.size > 15) return@Observer
            storeDisposable(
                    TrackRepository.getInstance()
                            .searchTrack(keyword)
                            .subscribe()
            )
        })
    }


    /**
     * Runs on whatever thread the paging base uses and blocks it until both requests in
     * loadResults emit, which is why results go out through postValue rather than setValue.
     */
    override fun retrieveViewModels(cursor: String?): Pair<List<SearchResultAdapterItem>, String?> {
        val loadResult = loadResults().blockingFirst()
        val result = loadResult.first
        val rsCursor = loadResult.second
        val suggestion = loadResult.third
        val filters = loadResult.fourth

        val resultWithEmptyLastState = ArrayList<SearchResultAdapterItem>()
        // A later page (non-empty cursor) never shows the empty block, even if it returns nothing.
        // For example, cursor "abc" with zero results posts emptyState false and adds nothing,
        // while a null cursor with results also posts the filters.
        if (result.isNotEmpty() || !cursor.isNullOrEmpty()) {
            emptyState.postValue(false)
            resultWithEmptyLastState.addAll(result)
            // Filters are posted only for the first page, so paging further does not reset the
            // filter bar.
            if (cursor.isNullOrEmpty()) {
                filterItemsLiveData.postValue(filters)
            }
        } else {
            // First page with no results: the list becomes one Empty item, one Title from the
            // suggestion, then one RecommendRecipe per suggested recipe, and the filter bar is
            // cleared.
            emptyState.postValue(true)
            // 占位的 empty
            resultWithEmptyLastState.run {
                add(
                        SearchResultAdapterItem.Empty(
                                text = "懒饭可能还没收录这道菜，或者换个关键词试试:)"
                        )
                )
                // 占位的 recommended 标题
                add(
                        SearchResultAdapterItem.Title(suggestion.title)
                )
                // 填充推荐
                addAll(
                        suggestion.recipes
                                .map {
                                    SearchResultAdapterItem.RecommendRecipe(it)
                                }
                )
            }
            filterItemsLiveData.postValue(listOf())
        }
        // The cursor returned by the search is passed on unchanged and tells the base class where
        // the next page starts.
        return Pair(resultWithEmptyLastState, rsCursor)
    }


    /**
     * loadResults takes no argument, so the cursor it sends is the class-level cursor value, with
     * null sent as an empty string.
     */
    fun loadResults(): Observable<Quadruple<
            List<SearchResultAdapterItem>,
            String?,
            RecipeRecommended,
            List<SearchFilterItem>
            >> {
        // zip waits for one emission from each source and pairs the search triple with the filter
        // list into a Quadruple; the search cursor is widened to String? on the way.
        return Observable.zip(
                SearchRepository.instance
                        .searchV3(
                                query = keyword,
                                type = joinFilterTags(),
                                cursor = cursor ?: "",
                                sort = 0
                        ),
                SearchRepository
                        .instance
                        .getFilters(),
                BiFunction<Triple<List<SearchResultAdapterItem>, String, RecipeRecommended>, List<SearchFilterItem>, Quadruple<List<SearchResultAdapterItem>, String?, RecipeRecommended, List<SearchFilterItem>>> { t1, t2 ->
                    Quadruple(t1.first, t1.second, t1.third, t2)
                }
        )
    }

    fun trackSearchExposure(
            firstVisibleItemPosition: Int,
            lastVisibleItemPosition: Int
    ) {
        // Runs on the IO dispatcher in viewModelScope, so overlapping scroll callbacks can run at
        // the same time; the synchronized block keeps the check of trackedPositions and the put
        // that follows from interleaving.
        viewModelScope.launch(Dispatchers.IO) {
            val items = liveListData.value ?: listOf()

            // Skip when the visible range lies outside the current list
            if (AOSPUtils.isNotInMyRange(items, firstVisibleItemPosition)) return@launch
            if (AOSPUtils.isNotInMyRange(items, lastVisibleItemPosition)) return@launch

            synchronized(trackedPositions) {
            // Both ends are inclusive. For example, with positions 3 to 6 visible and 3 and 4
            // already flagged, only 5 and 6 are sent, and only if they are NormalRecipe or
            // NormalAlbum items.
            for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                val item = items[index]
                when (item) {
                    is SearchResultAdapterItem.NormalRecipe -> {
                        if (trackedPositions[index]) {
                            LCLogger.d("SearchResultViewModel", "index:$index is tracked")
                        } else {
                            storeDisposable(
                                    TrackRepository.getInstance()
                                            .trackExposure(
                                                    itemPosition = index,
                                                    page = "recipe_search",
                                                    location = item.apiRecipe.track?.location
                                                            ?: "",
                                                    target = item.apiRecipe.track?.target ?: ""
                                            )
                                            .subscribe()
                            )
                            LCLogger.d(
                                    "SearchResultViewModel",
                                    "index:$index track success"
                            )
                            // The flag is set right after subscribing, without waiting for the
                            // request to finish, and it is keyed by position rather than by item.
                            trackedPositions.put(index, true)
                        }
                    }
                    is SearchResultAdapterItem.NormalAlbum -> {
                        if (trackedPositions[index]) {
                            LCLogger.d("SearchResultViewModel", "index:$index is tracked")
                        } else {
                            storeDisposable(
                                    TrackRepository.getInstance()
                                            .trackExposure(
                                                    itemPosition = index,
                                                    page = "recipe_search",
                                                    location = item.story.track?.location ?: "",
                                                    target = item.story.track?.target ?: ""
                                            )
                                            .subscribe()
                            )
                            LCLogger.d(
                                    "SearchResultViewModel",
                                    "index:$index track success"
                            )
                            trackedPositions.put(index, true)
                        }
                    }
                    else -> {}
                }
            }
            }
        }
    }

    fun trackClick(
            page: String,
            location: String,
            target: String
    ) {
        storeDisposable(
                TrackRepository.getInstance()
                        .trackClick(
                                page = page,
                                location = location,
                                target = target
                        )
                        .subscribe()
        )
    }

    fun joinFilterTags(): String {
        // For example, ["a", "b"] becomes "a,b", and an empty list becomes "".
        return filterTags.joinToString(separator = ",")
    }

    fun saveSearchHistory(history: SearchHistory) {
        // The DAO insert runs on asyncTaskScheduler, so callers on the main thread do not touch
        // the database directly.
        storeDisposable(
                Observable.just(history)
                        .subscribeOn(asyncTaskScheduler)
                        .subscribe {
                            getRecipeDataBase().searchHistoryDao().addRecord(it)
                        }
        )
    }

    class Factory(val keyword: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; the unchecked cast holds only when the provider asks for
            // SearchResultViewModel.
            return SearchResultViewModel(keyword = keyword) as T
        }
    }

    override fun onCleared() {
        super.onCleared()
        coroutineContext.cancel()
    }

    companion object {
        private const val PAGE_COUNT = 15
    }
}
