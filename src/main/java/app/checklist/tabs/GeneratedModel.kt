package app.checklist.tabs

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment

/**
 * Drops the entry at the deleted position and refreshes the list,
 * or closes the screen when no items are left.
 */
internal class GeneratedModel(
    private val outer: CheckListLoadContinuation,
    private val items: MutableList<Any?>
) {

    fun run() {
        // An empty list finishes the activity and returns, so the removal and list update below
        // never run.
        if (items.isEmpty()) {
            outer.owner.owner.activity?.finish()
            return
        }
        outer.owner.owner.getCheckList().remove(outer.deletePosition)
        CheckListParentFragment.updateList(
            outer.owner.owner,
            items,
            outer.deletePosition == 1 || outer.deletePosition == 2
        )
    }
}
