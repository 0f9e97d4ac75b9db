/*
 * Loads one recipe by id: a RecipeRequest Observable is mapped by SingleVideoMapper into a
 * one-item list, converted to a Flow and executed on the IO dispatcher, with
 * SingleVideoLoadReducer folding each result into state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.io.repositories.RecipeRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asFlow
import unnamed.AppDispatchers
import unnamed.RecipeRequest

class SingleVideoLoader(private val viewModel: PageVideoViewModel, private val recipeId: String) :
    (PageVideoState) -> Unit {

    override fun invoke(p1: PageVideoState) {
        val flow = Observable.create(RecipeRequest(RecipeRepository.instance, recipeId, 0)).map(
            SingleVideoMapper(viewModel)
        ).asFlow()
        with(viewModel) {
            flow.execute(AppDispatchers.IO, reducer = SingleVideoLoadReducer(viewModel))
        }

    }


}
