package app.main.core.recipe.checklist.actions

import app.main.core.common.EventBus
import app.main.core.common.coroutine.AppDispatchers
import app.main.core.data.db.AppDatabase
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import kotlinx.coroutines.withContext

suspend fun deletePinRecipe(fragment: CheckListFragment) {
    AppDatabase.get().pinnedRecipeDao().delete(fragment.args.pinRecipe.recipeId)
    // The count is only restored when there is one to restore
    fragment.viewModel.pairData.value?.first?.let {
        fragment.viewModel.countData.value = it
    }
    // The event is posted and the button re-enabled whether or not pairData is set.
    EventBus.get().post(PinRecipeEvent(fragment.args.pinRecipe, added = false))
    // enableAfterDelete changes a view, so it must run on the main thread.
    withContext(AppDispatchers.main()) {
        enableAfterDelete(fragment)
    }
}
