/*
 * Turns the repository's recipe tags into one flat list of title and tag items for a Mavericks
 * state, and saves search history to the recipe database. loadData maps the tag flow into that
 * list and passes each emission to execute, whose reducer applies the request. onDarkModeChanged
 * bumps a counter on tag items after a theme switch.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteFullException
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AllSubCategoryViewModel(state: AllSubCategoryState) : LcViewModel<AllSubCategoryState>(state) {

    fun loadData() = withState { state ->
        if (state.request is Loading) {
            return@withState
        }

        // Flattens each tag into a section header followed by its sub-tags
        val list = ArrayList<AllCategoryModel>()
        val flow = RecipeRepository.getInstance().getRecipeTags().map {
            // The result of this map is ignored; it runs only to fill list. For example, tag A
            // with sub-tags B and C gives [title A, tag B, tag C], and a tag with no sub-tags
            // gives only its title.
            it.map {
                list.add(AllCategoryModel.AllCategoryTitleModel(it.name, it.id))
                if (!it.sub.isEmpty()) {
                    it.sub.forEach {
                        list.add(AllCategoryModel.AllCategoryTagModel(it.id, it.name))
                    }
                }
            }

            return@map list
        }

        // Collection runs on threadPoolDispatcher, and the reducer gets Loading and then Success
        // or Fail.
        flow.execute(threadPoolDispatcher()) { request ->
            postLoadingState(request, false)
            withRequest(request)
        }
    }

    // Restamped inside the reducer, so a page that lands meanwhile is not overwritten by an older list.
    fun onDarkModeChanged() = setState {
        // Only tag items change: darkValue 0 becomes 1, so the copy no longer equals the old item.
        // Title items are kept as they are.
        copy(list = list.map { item -> if (item is AllCategoryModel.AllCategoryTagModel) item.copy(darkValue = item.darkValue + 1) else item })
    }

    @SuppressLint("CheckResult")
    suspend fun addSearchHistory(searchHistory: SearchHistory) = withContext(Dispatchers.IO) {
        // Only SQLiteFullException is caught; any other failure reaches the caller.
        try {
            getRecipeDataBase().searchHistoryDao().addRecord(searchHistory)
        } catch (e: SQLiteFullException) {
            // The record is dropped when the database is full
        }
    }

    companion object : MavericksViewModelFactory<AllSubCategoryViewModel, AllSubCategoryState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: AllSubCategoryState) =
            AllSubCategoryViewModel(state)

        /**
         * Returning null lets Mavericks build the initial state itself.
         */
        override fun initialState(viewModelContext: ViewModelContext): AllSubCategoryState? = null
    }
}
