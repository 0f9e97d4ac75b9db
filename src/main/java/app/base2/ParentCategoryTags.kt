package app.base2

import app.events.Events
import com.selrolix.dalsaren.model.RecipeTag
import com.selrolix.dalsaren.ui.recipe.category.OnSelectParentCategoryEvent
import common.ui.adapter.DeleteCommentHandler

/**
 * Marks the tag at [selectedIndex] as selected, submits the updated list to the adapter
 * and posts the selection as an [OnSelectParentCategoryEvent].
 */
suspend fun updateParentCategoryTags(adapter: DeleteCommentHandler, oldList: List<RecipeTag>, selectedIndex: Int) {
    // Each tag is copied rather than changed in place. An out-of-range selectedIndex leaves every
    // tag unselected.
    val newList = ArrayList(oldList).mapIndexed { index, tag ->
        tag.copy(selected = index == selectedIndex)
    }
    adapter.setItems(newList)
    Events.get().post(OnSelectParentCategoryEvent(selectedIndex))
}
