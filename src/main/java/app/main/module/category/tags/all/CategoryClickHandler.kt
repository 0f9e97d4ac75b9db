/*
 * Handles a tap on a category position: it reads the fragment adapter's current list, drops
 * invalid positions, starts a main-dispatcher load for that item and logs the tapped category's
 * name.
 */
package app.main.module.category.tags.all

import app.main.module.analytics.AnalyticsTracker
import app.main.module.common.CategoryValidator
import com.selrolix.dalsaren.ui.recipe.category.AllCategoryFragment
import kotlinx.coroutines.Dispatchers

class CategoryClickHandler(val navigator: CategoryNavigator, val fragment: AllCategoryFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // One snapshot of the list feeds the validator, the loader and the event name, so all
        // three see the same items.
        val categoryTags = AllCategoryFragment.adapterOf(fragment).currentList
        // Returning here means the index lookup for the event is reached only for positions the
        // validator accepts.
        if (!CategoryValidator.isValid(categoryTags, position)) {
            return
        }
        fragment.launch(Dispatchers.Main) {
            CategorySelectionLoader(this@CategoryClickHandler, categoryTags, position).load()
        }
        AnalyticsTracker.trackEvent("click_category", "name," to categoryTags[position].name)
    }
}
