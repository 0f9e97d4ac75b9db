/*
 * Supplies the associated-recipe screen from two sources. requestRecipes builds a paged LiveData
 * over the local recipe history, maps each row through the caller's transform, and observes it
 * with the caller's lifecycle. searchSuggestion pages remote search results into the MvRx state,
 * using the stored cursor to append pages. The loading LiveData is posted true on each successful
 * search.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DbRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase
import com.selrolix.dalsaren.util.ioTransformer
import com.selrolix.dalsaren.util.mainTransformer
import io.reactivex.Observable

class AssociatedRecipeViewModel(initialState: AssociatedRecipeState) :
    LanfanViewModel<AssociatedRecipeState>(initialState) {
    private val scopeProvider = AndroidLifecycleScopeProvider.from(this)
    val loading = MutableLiveData<Boolean>()

    fun <T> requestRecipes(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<PagedList<T>>,
        transform: (DbRecipe) -> T
    ) {
        // The chain runs through ioTransformer for the database lookup and then mainTransformer
        // before subscribe, because LiveData.observe must be called on the main thread.
        Observable.just(LCApp.getApplication())
            .compose(ioTransformer())
            .compose(ioTransformer())
            .map {
                lcDataBase()
                    .recipeDao()
                    .recipeHistoryFactory
                    .map {
                        transform(it)
                    }
            }
            .compose(mainTransformer())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Pages hold 30 items, and each call builds a new LiveData and adds one more
                // observer.
                LivePagedListBuilder(
                    it,
                    30
                )
                    .build()
                    .observe(lifecycleOwner, observer)
            }
    }

    fun searchSuggestion(keyword: String, firstPage: Boolean) {
        // A blank or whitespace-only keyword returns without touching state.
        if (keyword.trim().isEmpty()) {
            return
        }

        withState { state ->
            if (state.searchRequest is Loading<*>) {
                return@withState
            }

            execute(
                SearchRepository.instance.search(
                    if (firstPage) "" else state.searchCursor,
                    15,
                    keyword
                )
                    .compose(ioTransformer())
                    .compose(ioTransformer())
                    .map { Pair(it.first.map { recipe -> recipe.toRecipe() }, it.second) })
            {
                if (it is Success) {
                    loading.postValue(true)
                }
                // The reducer runs for every async state; it() is null until success, and then only
                // the request changes, keeping the shown list, cursor and key.
                val data = it() ?: return@execute copy(searchRequest = it)
                var newRecipeList = data.first
                val searchCursor = data.second

                // With 15 items shown, a first-page result of 15 replaces them, but a next-page
                // result of 15 makes 30.
                val targetRecipeList =
                    if (firstPage) {
                        newRecipeList
                    } else {
                        this.searchResultList + newRecipeList
                    }

                // These positional arguments rely on AssociatedRecipeState taking the list,
                // cursor, keyword and request in that order.
                copy(targetRecipeList, searchCursor, keyword, it)
            }
        }
    }

    /**
     * MvRx calls this factory to build the view model from its initial state.
     */
    companion object : MvRxViewModelFactory<AssociatedRecipeViewModel, AssociatedRecipeState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: AssociatedRecipeState
        ): AssociatedRecipeViewModel {
            return AssociatedRecipeViewModel(state)
        }
    }
}
