/*
 * Builds a RecipeViewModel stored in the given fragment's own ViewModelStore, using a factory
 * keyed by the dialog fragment's recipeId argument, so each fragment gets its own instance.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FragmentRecipeViewModelLazy(val fragment: Fragment, val dialogFragment: RecipeDetailDialogFragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = RecipeViewModel.Factory(dialogFragment.args.recipeId,"")
        return ViewModelProvider(
            fragment.viewModelStore, factory
        ).get(RecipeViewModel::class.java)
    }
}
