package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.model.recipe.ApiRecipe

internal class StoryVideoFragmentObserveLiveData9(private val fragment: StoryVideoFragment) : (ApiRecipe?) -> Unit {
    override fun invoke(recipe: ApiRecipe?) {
        val vm = fragment.viewModel
        vm.refreshExtData(recipe)
        fragment.detailUseCase.setUnlocked(fragment.viewModel.isUnlocked)
        // A null recipe throws here, after the view model and unlock state have already been
        // updated.
        recipe!!.collected.let { fragment.detailUseCase.setCollected(it) }
    }
}
