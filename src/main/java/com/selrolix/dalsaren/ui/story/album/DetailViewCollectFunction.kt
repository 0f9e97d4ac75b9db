/*
 * Callback that asks the view model to update the collect state, with recipe_detail as the source
 * tag.
 */
package com.selrolix.dalsaren.ui.story.album

class DetailViewCollectFunction(private val fragment: StoryVideoFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.viewModel.updateCollect("recipe_detail")
    }
}
