/*
 * Loads an author's recipes a page at a time: loadData picks a cursor, fetches from
 * RecipeRepository, maps each page with RecipeAuthorLoadMapper and folds it into state with
 * RecipeAuthorLoadReducer. The factory builds the view model from the fragment's argument, whose
 * id names the author.
 */
package com.selrolix.dalsaren.ui.recipe.author

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.selrolix.dalsaren.io.repositories.RecipeRepository

import kotlinx.coroutines.rx2.asFlow


class RecipeAuthorViewModel(
    initialState: RecipeAuthorState,
    val arg:RecipeAuthorDialogFragment.Arg
):LcViewModel<RecipeAuthorState>(initialState) {

    fun loadData(loadmore: Boolean) {
        withState { state ->
            // A load-more request continues from the state's cursor; otherwise an empty cursor is used.
            val cursor = if (loadmore) state.cursor else ""
            // The mapper and the reducer get the same loadmore flag, so a first page gets the
            // header and a load-more page is appended.
            RecipeRepository.getInstance().getAuthorRecipes(cursor, arg.id).map(
                RecipeAuthorLoadMapper(this, loadmore)::invoke).asFlow()
                .execute(defaultDispatcher, reducer = RecipeAuthorLoadReducer(this, loadmore))
        }
    }

    companion object :MavericksViewModelFactory<RecipeAuthorViewModel,RecipeAuthorState>{
        override fun create(
            viewModelContext: ViewModelContext,
            state: RecipeAuthorState
        ): RecipeAuthorViewModel {
            // Requires a FragmentViewModelContext; when the fragment has no arguments, an
            // IllegalAccessException is thrown.
            return RecipeAuthorViewModel(state,((viewModelContext as FragmentViewModelContext).fragment.arguments
                ?:throw IllegalAccessException()).get(
                "mavericks:arg"
            ) as RecipeAuthorDialogFragment.Arg)
        }
    }

}
