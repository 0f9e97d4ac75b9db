/*
 * Fetches a RecipeViewModel scoped to the given fragment's own store, created on first request by
 * RecipeViewModel.Factory with the recipe id from the story fragment's arguments.
 */
package com.selrolix.dalsaren.ui.main.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeViewModel

class RecipeViewModelLazyInit(
    private val fragment: Fragment,
    private val recipeVideoFragment: StoryRecipeVideoFragment
): () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(fragment.viewModelStore, RecipeViewModel.Factory(recipeVideoFragment.recipeArgs.recipeId, "")).get(
            RecipeViewModel::class.java
        )
    }
}
