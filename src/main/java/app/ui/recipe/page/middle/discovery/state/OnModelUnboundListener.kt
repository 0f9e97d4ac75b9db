package app.ui.recipe.page.middle.discovery.state

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState

/** Marks the item whose recipe id matches the listener's selected recipe as selected. */
class OnModelUnboundListener(private val listener: OnModelVisibilityChangedListener) : Function1<DiscoveryState, DiscoveryState> {
    override fun invoke(it: DiscoveryState): DiscoveryState {
        val newList = it.list.map {
            // Every item is rewritten, so an earlier selection with another id is cleared; if none
            // match, nothing stays selected.
            it.copy(isSelected = it.recipeId == listener.selectedRecipeId)
        }
        return it.copy(list = newList)
    }
}
