package com.selrolix.dalsaren.ui.recipe.category

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteFullException
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.BaseViewModel
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.CategoryItem

class AllSubCategoryViewModel(state: AllSubCategoryState) : BaseViewModel<AllSubCategoryState>(state) {

    fun loadData() = withState { state ->
        if (state.request is Loading) {
            return@withState
        }

        // Flattens each tag into a section header followed by its sub-tags
        val list = ArrayList<CategoryItem>()
        val flow = RecipeRepository.instance.observeRecipeTags().asFlow().map {
            it.map {
                list.add(CategoryItem.SectionItem(it.name, it.id))
                if (!it.sub.isEmpty()) {
                    it.sub.forEach {
                        list.add(CategoryItem.CategoryLinkItem(it.id, it.name))
                    }
                }
            }

            return@map list
        }

        flow.execute(AppDispatchers.worker) { request ->
            handleAsync(request, false)
            withRequest(request)
        }
    }

    fun onDarkModeChanged() = withState { state ->
        val list = state.list.map { item ->
            return@map if (item is CategoryItem.CategoryLinkItem) item.copy(count = item.count + 1) else item
        }
        setState { copy(list = list) }
    }

    @SuppressLint("CheckResult")
    suspend fun addSearchHistory(searchHistory: SearchHistory) = withContext(Dispatchers.IO) {
        // Only a full database is tolerated; any other exception from the insert reaches the
        // caller.
        try {
            lcDataBase().searchHistoryDao().addRecord(searchHistory)
        } catch (e: SQLiteFullException) {
            // The record is dropped when the database is full
        }
    }

    companion object : MavericksViewModelFactory<AllSubCategoryViewModel, AllSubCategoryState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: AllSubCategoryState) =
            AllSubCategoryViewModel(state)

        /**
         * Returning null lets Mavericks build the initial state from the fragment arguments or the
         * state's default constructor.
         */
        override fun initialState(viewModelContext: ViewModelContext): AllSubCategoryState? = null
    }
}
