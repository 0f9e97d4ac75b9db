/*
 * Builds a paged list of history recipes from the database and hands it to the caller's observer.
 * The data source factory is fetched and mapped to Recipe on the io scheduler. The paged list is
 * then built and observed on the main scheduler, bound to the given lifecycle owner.
 */
package com.selrolix.dalsaren.ui.main.profile.history

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.persistence.sqlitedb.getDatabase
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.util.ioScheduler
import com.selrolix.dalsaren.util.mainScheduler
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RecipeHistoryViewModel : BaseViewModel() {
    fun getRecipeHistoryList(owner: LifecycleOwner, observer: Observer<PagedList<Recipe>>) {
        // The subscription goes to storeDisposable. The emitted app instance is not used.
        storeDisposable(Observable.just(LCApp.getInstance())
            .subscribeOn(ioScheduler())
            .observeOn(ioScheduler())
            .map {
                getDatabase()
                    .recipeDao
                    .recipeHistoryFactory
                    .map { it.toRecipe() }
            }
            .observeOn(mainScheduler())
            .subscribe(object : Consumer<DataSource.Factory<Int, Recipe>> {
                override fun accept(data: DataSource.Factory<Int, Recipe>) {
                    // Pages hold 30 items. Each call builds a new paged list from the factory.
                    LivePagedListBuilder(data, 30)
                        .build()
                        .observe(owner, observer)
                }
            })
        )
    }
}
