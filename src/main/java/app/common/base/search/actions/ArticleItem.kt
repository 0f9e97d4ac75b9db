package app.common.base.search.actions

import app.common.base.data.db.AppDatabase
import com.selrolix.dalsaren.model.recipe.SearchHistory
import kotlinx.coroutines.CoroutineScope

class ArticleItem(val scope: CoroutineScope, val history: SearchHistory)  {
    /**
     * Suspends while the search history record is added through the app database's DAO.
     */
    suspend fun invokeSuspend() {
        AppDatabase.getInstance().searchHistoryDao().addRecord(history)
    }
}
