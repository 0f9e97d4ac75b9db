/*
 * Fetches a StoryMainViewModel from the host activity's store, built by a factory given the story
 * id.
 */
package com.selrolix.dalsaren.ui.main.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoryMainViewModelLazyInit(
    private val fragment: Fragment,
    private val recipeVideoFragment: StoryRecipeVideoFragment,
    recipeVideoFragment2: StoryRecipeVideoFragment
): () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = StoryMainViewModel.Factory(recipeVideoFragment.recipeArgs.storyId)
        // A story id keys the store, so fragments of one story share an instance while other
        // stories get their own; null falls back to the class key.
        val key = recipeVideoFragment.recipeArgs.storyId
        return if (key == null) ViewModelProvider(fragment.requireActivity().viewModelStore, factory).get(
            StoryMainViewModel::class.java
        ) else ViewModelProvider(fragment.requireActivity().viewModelStore, factory).get(key, StoryMainViewModel::class.java)
    }
}
