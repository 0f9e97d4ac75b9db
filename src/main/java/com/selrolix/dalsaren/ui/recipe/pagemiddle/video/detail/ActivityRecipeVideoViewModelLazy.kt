/*
 * Supplies a RecipeVideoViewModel held in the host activity's ViewModelStore, so every fragment of
 * that activity using this gets one shared instance, made by the fragment's default factory.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel

class ActivityRecipeVideoViewModelLazy(val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(
            fragment.requireActivity().viewModelStore, fragment.defaultViewModelProviderFactory
        ).get(RecipeVideoViewModel::class.java)
    }
}
