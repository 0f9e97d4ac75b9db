package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import kotlinx.coroutines.Dispatchers

class DiscoveryViewModel(s: DiscoveryState) :
    LcViewModel<DiscoveryState>(s) {

    /**
     * true reloads the first page; false does nothing (the list keeps what it shows).
     */
    fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) loadRecipes(true)
    }

    /**
     * Type 0 pages the recipes recommended for the recipe, type 1 the hot recipes, type 3 reads the
     * local view history (one page). While loading or after a failure, the current recipes are kept.
     */
    fun loadRecipes(clean: Boolean = false) = withState { state ->
        if (state.isLoading) return@withState
        val cursor = if (clean) null else state.cursor
        when (state.type) {
            3 -> suspend {
                Pair(getRecipeDataBase().recipeHistoryDao().getRecipeHistory().map { it.toRecipe() }, null)
            }.execute(Dispatchers.IO) { generateHistoryState(it) }
            1 -> suspend { RecipeRepository.getInstance().discoveryRecipes(null, cursor, PAGE_SIZE) }
                .execute(Dispatchers.IO) { generateHotState(clean, it) }
            else -> suspend { RecipeRepository.getInstance().discoveryRecipes(state.recipeId, cursor, PAGE_SIZE) }
                .execute(Dispatchers.IO) { generateRecommendState(clean, it) }
        }
    }

    fun hideRecipe(recipeId: String) {
        // Removes every entry with that id. An unknown id leaves the list unchanged.
        setState { copy(list = list.filter { item -> item.id != recipeId }) }
    }

    companion object : MavericksViewModelFactory<DiscoveryViewModel, DiscoveryState> {
        private const val PAGE_SIZE = 20

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: DiscoveryState
        ): DiscoveryViewModel {
            return DiscoveryViewModel(state)
        }
    }
}
