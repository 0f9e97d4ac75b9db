/*
 * Builds a RecipeViewModel for the dialog's recipe id in the fragment's own ViewModelStore, so it
 * lives as long as that fragment.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecipeDetailDialogFragmentViewModelInitializer(private val fragment: Fragment,
                                                     private val dialog: RecipeDetailDialog) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The factory is only used on first creation; later calls return the stored instance.
        val factory = RecipeViewModel.Factory(dialog.args.recipeId, "")
        return ViewModelProvider(fragment.viewModelStore, factory).get(RecipeViewModel::class.java)
    }
}
