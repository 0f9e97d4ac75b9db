/*
 * Handles a collect tap on a feed item. Image items are ignored. Any other item is cast to
 * RecipeVideoModel, which throws for other types, and updateCollect runs in a coroutine launched
 * on the view model.
 */
package com.selrolix.dalsaren.ui.story.album

import com.draberia.dalsaren.common.ktx.launch
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import unnamed.StoryFeedItem

class CollectFeedAction(
    private val viewModel: StoryVideoViewModel,
    private val from: String
): (StoryFeedItem) -> Unit {
    override fun invoke(model: StoryFeedItem) {
        if (model is ImageModel) {
            return
        }
        model as RecipeVideoModel
        viewModel.launch {
            viewModel.updateCollect(model, from)
        }
    }
}
