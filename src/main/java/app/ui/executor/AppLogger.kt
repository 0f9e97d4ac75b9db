/*
 * Observes emitted category lists, saving each one through the category DAO in a coroutine
 * launched on the main dispatcher and also assigning it to the fragment's category tags.
 */
package app.ui.executor

import androidx.lifecycle.Observer
import app.base.ContextHolder
import app.db.DalsaRenApi
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.ui.main.home.HomeFragment

class AppLogger(private val fragment: HomeFragment) : Observer<List<FeedCategory>> {
    override fun onChanged(list: List<FeedCategory>) {
        fragment.launch(ContextHolder.mainDispatcher()) {
            DalsaRenApi.database().categoryDao().insertAll(list)
        }
        fragment.categoryTags = list
    }
}
