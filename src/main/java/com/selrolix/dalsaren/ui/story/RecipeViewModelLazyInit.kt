/*
 * Supplies, when invoked, a RecipeViewModel held in the given fragment's view model store, so
 * later calls reuse one instance.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel

class RecipeViewModelLazyInit(
    private val fragment: Fragment,
    private val storyFragment: StoryRecipeVideoFragment
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // Arguments are read on each call, so invoke only once storyFragment's args are available.
        val factory = RecipeViewModel.Factory(storyFragment.args.recipeId, "")
        return ViewModelProvider(fragment.viewModelStore, factory).get(RecipeViewModel::class.java)
    }
}
