/*
 * Exposes the recipe history from the database as paged LiveData with pages of 10, mapping each
 * stored row to a Recipe. The list is built once, on first access, without synchronization.
 */
package com.selrolix.dalsaren.ui.main.history

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.persistence.sqlitedb.getDataBase
import com.selrolix.dalsaren.ui.base.BaseViewModel

class RecipeHistoryViewModel : BaseViewModel() {

    val pagedList: LiveData<PagedList<Recipe>> by lazy(LazyThreadSafetyMode.NONE) {
        LivePagedListBuilder(
            getDataBase().recipeDao().recipeHistoryFactory
                .map { it.toRecipe() },
            10
        ).build()
    }
}
