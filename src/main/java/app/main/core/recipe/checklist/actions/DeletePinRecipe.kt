package app.main.core.recipe.checklist.actions

import app.main.core.common.EventBus
import app.main.core.common.coroutine.AppDispatchers
import app.main.core.data.db.AppDatabase
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import kotlinx.coroutines.withContext

suspend fun deletePinRecipe(fragment: CheckListFragment) {
    AppDatabase.get().pinnedRecipeDao().delete(fragment.args.pinRecipe.recipeId)
    // Nothing more to do when there is no count to restore
    fragment.viewModel.countData.value =
        fragment.viewModel.pairData.value?.first ?: return
    // Skipped when pairData is empty: the row stays deleted, but no event is posted and the button
    // is not re-enabled.
    EventBus.get().post(PinRecipeEvent(fragment.args.pinRecipe, added = false))
    // enableAfterDelete changes a view, so it must run on the main thread.
    withContext(AppDispatchers.main()) {
        enableAfterDelete(fragment)
    }
}
