/*
 * Runs paged recipe searches and folds each response into AssociatedRecipeState. searchSuggestion
 * reads the current state and starts at most one repository request at a time. The reducer then
 * either replaces or appends the mapped recipes and stores the returned cursor.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.io.repositories.SearchRepository
import kotlinx.coroutines.rx2.asFlow

/**
 * Description:关联菜谱
 */
class AssociatedRecipeViewModel(initialState: AssociatedRecipeState) :
    LcViewModel<AssociatedRecipeState>(initialState) {

    /**
     * Receives true after each successful page and is never set back to false here.
     */
    val resultReadyLiveData = MutableLiveData<Boolean>()

    companion object : MavericksViewModelFactory<AssociatedRecipeViewModel, AssociatedRecipeState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: AssociatedRecipeState
        ): AssociatedRecipeViewModel {
            return AssociatedRecipeViewModel(state)
        }
    }

    /**
     * With refresh, an empty cursor is sent and the results replace the list. Otherwise the stored
     * cursor is sent and the results are appended: a list of 10 plus a page of 10 gives 20.
     */
    fun searchSuggestion(key: String, refresh: Boolean) {
        if (key.trim().isEmpty()) {
            return
        }
        withState {
            // A call made while a request is loading is dropped, not queued, even when it is a
            // refresh.
            if (it.searchRequest is Loading) {
                return@withState
            }
            SearchRepository.instance
                .searchRecipes("", 0, key, if (refresh) "" else it.searchCursor)
                .map { s -> s.first.map { r -> r.toRecipe() } to s.second }
                .asFlow()
                .execute(serialDispatcher) {
                    if (it is Success) {
                        resultReadyLiveData.postValue(true)
                    }
                    // This reducer also runs for Loading and Fail, where it() is null, so only the
                    // request changes and the shown list, cursor and key stay until a success arrives.
                    val (recipes, cursor) = it() ?: return@execute copy(searchRequest = it)
                    copy(
                        searchResultList = if (refresh) recipes else
                            searchResultList + recipes,
                        searchCursor = cursor,
                        searchKey = key,
                        searchRequest = it
                    )
                }
        }
    }
}
