/*
 * Gives the UI the recipe history as a LiveData of pages, built from the history DAO's data source
 * factory.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase

class RecipeHistoryViewModel: BaseViewModel() {
    /**
     * Created on first read with no locking, so read it from one thread; each page loads 10
     * recipes mapped through toRecipe.
     */
    val pagedList: LiveData<PagedList<Recipe>> by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            getRecipeDataBase().recipeHistoryDao().getRecipeHistoryFactory().map { it.toRecipe() },
            10
        ).build()
    }
}
