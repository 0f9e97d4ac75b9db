/*
 * Handles a collect action on an item. It launches an UpdateCollectJob for that item on the view
 * model, using the flowId and from given to the constructor.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.draberia.dalsaren.common.ktx.launch

internal class UpdateCollectUpdate(
    private val viewModel: PageVideoViewModel,
    private val flowId: String?,
    private val from: String?,
): (RecipeVideoModel) -> Unit {
    override fun invoke(item: RecipeVideoModel) {
        viewModel.launch(UpdateCollectJob(item, flowId, viewModel, from)::invoke)
    }
}
