/*
 * Starts the initial feed work as a coroutine in the given Mavericks view model's scope, with the
 * context and start mode the caller chose, and returns its Job. The current state, recipe list,
 * page view model and recipe id are handed to InitFeedsSerialBlock, which runs as the coroutine
 * body.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.airbnb.mvrx.MavericksViewModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InitFeedsLaunchSerialIoState(
    private val thisLaunchState: MavericksViewModel<PageVideoState>,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val recipeList: List<RecipeVideoModel>,
    private val viewModel: PageVideoViewModel,
    private val recipeId: String
) : (PageVideoState) -> Job {
    override fun invoke(it: PageVideoState): Job {
        return thisLaunchState.viewModelScope.launch(
            context = context,
            start = start,
            block = InitFeedsSerialBlock(it, recipeList, viewModel, recipeId)
        )
    }
}
