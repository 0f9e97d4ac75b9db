/*
 * Applies loaded tags to the screen: it submits the parent tags to the fragment's adapter, then
 * navigates to the sub-category screen with the sub tags.
 */
package app.main.module.category.tags.all

import app.main.module.common.CategoryRouter
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.ui.recipe.category.AllCategoryFragment
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment

class SubCategoryLoader(private val observer: TagSelectionObserver, private val parentTags: List<RecipeTag>, private val subTags: List<RecipeTag>) {

    suspend fun load() {
        AllCategoryFragment.adapterOf(observer.fragment).run {
            submitList(parentTags)
        }
        // Runs after the list is submitted, so the parent list is already updated before
        // navigating.
        CategoryRouter.get().navigate(SubCategoryFragment.SubCategoryFragmentArgs(subTags))
    }
}
