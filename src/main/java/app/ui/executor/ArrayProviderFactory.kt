/*
 * Builds a new AssociatedRecipeState from an async recipe-search result, reading refresh mode and
 * keyword from the shared ActionConsumer.
 */
package app.ui.executor

import app.state.AsyncResult
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeState
import kotlin.jvm.internal.Lambda

class ArrayProviderFactory(val actionConsumer: ActionConsumer) :
        Lambda<AssociatedRecipeState>(2),
        Function2<AssociatedRecipeState, AsyncResult<Pair<List<Recipe>, String?>>, AssociatedRecipeState> {
    /**
     * The second element of the pair goes into the state's second field, or an empty string when
     * the result is null.
     */
    override fun invoke(
            p1: AssociatedRecipeState,
            p2: AsyncResult<Pair<List<Recipe>, String?>>
    ): AssociatedRecipeState {
        actionConsumer.owner.viewModel.setLoading(true)
        // A null result yields an empty list, so a refresh then clears the results.
        val list = p2()?.first ?: emptyList()
        // Appends to the current results unless the list is being refreshed
        return p1.copy(
                if (!actionConsumer.isRefresh) p1.searchResultList + list else list,
                p2()?.second ?: "",
                actionConsumer.keyword
        )
    }
}
