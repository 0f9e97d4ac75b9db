/*
 * Builds the list rows for one search keyword by querying SearchRecipeService one page at a time.
 * retrieveViewModels turns a page key into rows plus the next key. When the first page has no
 * recipes, the rows become a notice, a title and recommended recipes instead. Coroutines launched
 * here run in a scope tied to job, which onCleared cancels, while the Rx subscriptions from track
 * and saveHistory are passed to storeDisposable.
 */
package app.recipe.core.ui.search.result

import android.util.SparseBooleanArray

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.recipe.core.data.repository.SearchRecipeService
import app.recipe.core.data.repository.TrackRepository
import app.recipe.core.ui.base.list.viewmodel.BaseListViewModel

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.ui.search.result.SearchFilterItem

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Loads the search results for [keyword], page by page, and falls back to
 * recommended recipes when nothing is found.
 */
class SearchResultViewModel(private val keyword: String): BaseListViewModel<SearchResultItem>(), CoroutineScope {

    private val job = SupervisorJob()
    /**
     * Passed as the type argument of every search request and starts as "1".
     */
    var type: String = "1"
    /**
     * Joined into one comma-separated tag argument for each request.
     */
    var tags: ArrayList<String> = ArrayList()
    val filters = MutableLiveData<List<SearchFilterItem>>()
    val isEmptyResult = MutableLiveData<Boolean>()

    private val checkedItems = SparseBooleanArray()

    /**
     * An offset of 0 marks a fresh load, so reset runs before fire; any other offset only calls
     * fire.
     */
    fun loadItems(offset: Int, limit: Int) {
        launch(Dispatchers.AP()) {
            if (offset == 0) reset()
            fire()
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner) {
        getLiveListData().observe(lifecycleOwner,
            SimpleListItemAdapter(this))
    }

    fun track(pos: String, location: String, target: String) {
        val disposable = TrackRepository.instance.record(pos, location, target).subscribe()
        storeDisposable(disposable)
    }

    /**
     * Cancelling the context stops every coroutine started through this scope when the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        coroutineContext.cancel()
    }

    /**
     * Each launch combines the shared SupervisorJob with this dispatcher, so a single cancel in
     * onCleared reaches all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.AP()

    override fun retrieveViewModels(key: String?): Pair<List<SearchResultItem>, String?> {
        // Joins the tags with no trailing comma: ["a","b","c"] gives "a,b,c", one tag gives just
        // that tag, and no tags give an empty string.
        val tag = StringBuilder().apply {
            tags.forEachIndexed { index, content ->
                append(content)
                if (index != tags.size - 1) {
                    append(",")
                }
            }
        }.toString()
        // Asks for 15 recipes per page, and a null key is sent as an empty string.
        val searchResultResponse = SearchRecipeService.instance.searchRecipes(key.orEmpty(),
            15, keyword, type, tag).nI()
        val (recipes, nextPageKey, recommended, filterItems) = searchResultResponse
        val items = mutableListOf<SearchResultItem>()

        // The fallback applies only to the first page, where key is null or empty, so an empty
        // later page adds no rows.
        if (recipes.isEmpty() && key.isNullOrEmpty()) {
            isEmptyResult.Illlllllllllllll(true)
            items.add(SearchResultItem.Text("示例厨房可能还没收录这道菜，或者换个关键词试试:)"))
            items.add(SearchResultItem.Title(recommended.title))
            items += recommended.recipes.map<ApiRecipe, SearchResultItem> { v -> SearchResultItem.RecommendedRecipe(v.toRecipe()) }
        } else {
            isEmptyResult.Illlllllllllllll(false)
            // Recipe rows keep the order in which the response lists them.
            items.addAll(recipes.map<Recipe, SearchResultItem> { v-> SearchResultItem.Recipe(v) })
            // The first page of a non-empty result needs no extra handling.
            if (key != null && key.isEmpty()) {
            }
        }
        // The next page key from the response is returned with the rows.
        return Pair(items, nextPageKey)
    }

    /**
     * Lets a ViewModelProvider build this class with its keyword, and the cast assumes the
     * requested class is SearchResultViewModel.
     */
    class Factory(
        private val keyword: String
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchResultViewModel(keyword) as T
        }
    }

    fun saveHistory(searchHistory: SearchHistory) {
        // Wraps the entry in an Observable so that the save runs on the given scheduler.
        val disposable = Observable.just(searchHistory)
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Schedulers.QI())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww { SearchHistoryService.saveHistory(it) }
        storeDisposable(disposable)
    }

    companion object
}
