package app.common.base.search.actions

import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import kotlinx.coroutines.CoroutineScope

class AddSearchHistoryTask(val scope: CoroutineScope, val history: SearchHistory)  {
    /**
     * Suspends while the search history record is added through the recipe database's DAO.
     */
    suspend fun invokeSuspend() {
        getRecipeDataBase().searchHistoryDao().addRecord(history)
    }
}
