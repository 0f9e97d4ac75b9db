/*
 * Creates the story tag Epoxy controller and gives it a model builder that holds this initializer,
 * so it can reach the video view.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.draberia.dalsaren.common.core.BaseEpoxyController

class StoryTagsControllerInitializer(val videoView: HorizontalVideoView) : () -> Any {
    override fun invoke(): Any {
        return BaseEpoxyController(buildModels = StoryTagsModelBuilder(this))
    }
}
