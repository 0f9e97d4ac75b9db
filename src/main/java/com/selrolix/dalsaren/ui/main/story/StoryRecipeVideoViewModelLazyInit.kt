/*
 * Fetches StoryRecipeVideoViewModel from the fragment's own store with its default factory.
 */
package com.selrolix.dalsaren.ui.main.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoryRecipeVideoViewModelLazyInit(
    private val fragment: Fragment,
    private val recipeVideoFragment: StoryRecipeVideoFragment
): () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = fragment.defaultViewModelProviderFactory
        // Keying by recipeArgs.id keeps one instance per id within that store; a null id uses the
        // default class key.
        val key = recipeVideoFragment.recipeArgs.id
        return if (key == null) ViewModelProvider(fragment.viewModelStore, factory).get(StoryRecipeVideoViewModel::class.java) else ViewModelProvider(fragment.viewModelStore, factory).get(
            key,
            StoryRecipeVideoViewModel::class.java
        )
    }
}
