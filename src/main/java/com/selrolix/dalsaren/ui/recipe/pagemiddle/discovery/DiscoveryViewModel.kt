package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.app.core.arch.base.BaseViewModel
import com.app.core.data.repository.RecipeRepository
import com.app.core.rx.AppSchedulers
import io.reactivex.Observable

import com.selrolix.dalsaren.LCApp

class DiscoveryViewModel(s: DiscoveryState) :
    BaseViewModel<DiscoveryState>(s) {

    /**
     * pageNumber is ignored when firstPage is true.
     */
    fun search(keyword: String, pageNumber: String, firstPage: Boolean) {
        // The first page is requested without a page cursor
        RecipeRepository.instance.searchByKeywordStream(
            keyword, if (!firstPage) pageNumber else null
        )
            .observeOn(AppSchedulers.io())
            .map { Pair(it.first.filter { item -> item.recipe != null }, it.second) }
            .execute {
                // A first page replaces the list and later pages are appended to it. While the
                // request is loading or after it fails, it() is null, so the current recipes stay.
                copy(recipes = it()?.let { pair -> if (firstPage) pair.first else recipes + pair.first } ?: recipes)
            }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        withState { setState { copy(isRefreshing = isRefreshing) } }
    }

    fun openRecipe(index: Int, recipeId: String) {
        withState { setState { copy(clickedRecipeId = recipeId) } }
    }

    /**
     * While loading or after a failure, the current recipes are kept.
     */
    fun loadRecipes() {
        Observable.just(LCApp.appContext)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.io())
            .map { context ->
                val list = RecipeRepository.instance.discoveryRecipes(context)
                Pair(list, "")
            }
            .execute { copy(recipes = it()?.first ?: recipes) }
    }

    fun hideRecipe(recipeId: String) {
        // Removes every entry with that id. An unknown id leaves the list unchanged.
        withState { setState { copy(recipes = recipes.filter { item -> item.recipe!!.id != recipeId }) } }
    }

    companion object : MvRxViewModelFactory<DiscoveryViewModel, DiscoveryState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: DiscoveryState
        ): DiscoveryViewModel {
            return DiscoveryViewModel(state)
        }
    }
}
