/*
 * Loads parent tags from the repository, marks the first one selected and passes both lists to
 * SubCategoryLoader on the main dispatcher.
 */
package app.main.module.category.tags.all

import app.main.module.data.repository.CategoryRepository
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.ui.recipe.category.AllCategoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagSelectionObserver(val fragment: AllCategoryFragment) {

    /**
     * 取得一级分类的tag，把第一个设置为选中状态，
     * 然后在主线程刷新列表并进入二级分类
     */
    suspend fun load() {
        val axis = CategoryRepository.instance.loadParentTags()
        // On an empty result nothing is submitted and no navigation happens.
        if (axis.isEmpty()) {
            return
        }
        val details = CategoryRepository.instance.loadParentTags()
        // Only index 0 is changed: [a, b, c] becomes [a selected, b, c].
        val normalized = details.mapIndexed { index: Int, tag: RecipeTag ->
            if (index == 0) tag.copy(selected = true) else tag
        }
        withContext(Dispatchers.Main) {
            // The marked list goes in as the parent tags and the unmarked first result as the sub
            // tags.
            SubCategoryLoader(this@TagSelectionObserver, normalized, axis).load()
        }
    }
}
