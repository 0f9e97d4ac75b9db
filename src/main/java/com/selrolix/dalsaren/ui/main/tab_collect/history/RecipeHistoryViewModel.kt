/*
 * Exposes the recipe history as LiveData of PagedList, with pages of 10. The list is built from
 * the database's history data source factory, and each stored row is mapped to a Recipe.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.history

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.persistence.sqlitedb.getDatabase
import com.selrolix.dalsaren.ui.base.BaseViewModel
import kotlin.LazyThreadSafetyMode.NONE

class RecipeHistoryViewModel : BaseViewModel() {

    /**
     * lazy(NONE) takes no lock, so the first read has to happen on a single thread.
     */
    val pagedList: LiveData<PagedList<Recipe>> by lazy(NONE) {
        LivePagedListBuilder(
            getDatabase().dao().recipeHistoryFactory.map {
                it.toRecipe()
            }, 10)
            .build()
    }
}
