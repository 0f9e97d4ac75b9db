/*
 * Returns RecipeCommentActivityViewModel from the activity's ViewModelStore, so every fragment of
 * one activity gets the same instance, and it outlives any single fragment.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.recipe.anew.activity.RecipeCommentActivityViewModel

internal class LazyActivityViewModelInitializer<T : Fragment>(
    private val fragment: T
) : () -> ViewModel {
    @Suppress("UseExpressionBody")
    override fun invoke(): ViewModel {
        // The fragment's default factory is used only when the activity's store has no instance
        // yet.
        val factory = fragment.defaultViewModelProviderFactory
        val provider =
            ViewModelProvider(fragment.requireActivity().viewModelStore,
                factory)
        return provider.get(RecipeCommentActivityViewModel::class.java)
    }
}
