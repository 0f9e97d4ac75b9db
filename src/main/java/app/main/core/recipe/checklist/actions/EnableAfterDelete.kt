/*
 * Re-enables the delete button; deletePinRecipe calls it on the main dispatcher.
 */
package app.main.core.recipe.checklist.actions

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment

internal fun enableAfterDelete(fragment: CheckListFragment) {
    fragment.deleteButton.isEnabled = true
}
