package app.base2

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk
import app.events.Events
import com.selrolix.dalsaren.ui.recipe.category.AllCategoryFragment
import com.selrolix.dalsaren.ui.recipe.category.OnSelectParentCategoryEvent

/**
 * Observer for parent category selections that updates the tag selection state
 * of the fragment's parent category list.
 */
class ParentCategorySelectObserver(private val fragment: AllCategoryFragment) : Events.Observer<OnSelectParentCategoryEvent> {
    override fun onChanged(requestedEvent: OnSelectParentCategoryEvent) {
        // Only events whose source is 1 are handled here
        if (requestedEvent.from != 1) return
        
        // The list is captured before launching, so the update applies to the items current when
        // the event arrived.
        val oldList = fragment.parentCategoryAdapter.currentList
        fragment.launch(Kkkkkkkkkkkkkkk.AP()) {
            // An index outside the list leaves every tag unselected.
            val newList = ArrayList(oldList).mapIndexed { index, tag ->
                tag.copy(selected = index == requestedEvent.index)
            }
            fragment.parentCategoryAdapter.setItems(newList)
        }
    }
}
