package app.flow.event

import app.db.DalsaRenApi
import com.selrolix.dalsaren.ui.main.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadHomeCategories(fragment: HomeFragment) {
    // The database read runs on the caller's dispatcher; only the fragment update below switches
    // to the main thread.
    val localCategories = DalsaRenApi.database().categoryDao().loadAll()

    // Show the stored categories, or trigger a refresh when none are stored
    withContext(Dispatchers.Main) {
        if (localCategories.isNotEmpty()) {
            fragment.categoryTags = localCategories
        } else {
            fragment.refreshTrigger.fire()
        }
    }
}
