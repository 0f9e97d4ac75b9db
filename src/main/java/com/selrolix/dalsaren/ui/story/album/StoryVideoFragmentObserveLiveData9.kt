/*
 * Handles each recipe update by first refreshing the view model's extra data. It then copies the
 * unlock flag into detailUseCase. Because isUnlocked is read after refreshExtData, any change that
 * call makes to the flag is passed on.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.model.recipe.ApiRecipe

internal class StoryVideoFragmentObserveLiveData9(private val fragment: StoryVideoFragment) : (ApiRecipe?) -> Unit {
    override fun invoke(recipe: ApiRecipe?) {
        val vm = fragment.viewModel
        vm.refreshExtData(recipe)
        fragment.detailUseCase.setUnlocked(fragment.viewModel.isUnlocked)
        // A null recipe keeps the previous collected state.
        if (recipe != null) fragment.detailUseCase.setCollected(recipe.collected)
    }
}
