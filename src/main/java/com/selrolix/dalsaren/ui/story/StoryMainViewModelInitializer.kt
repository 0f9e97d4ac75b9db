/*
 * Fetches or creates a StoryMainViewModel in the activity's ViewModelStore, keyed by the
 * fragment's storyId when it has one, so each story keeps its own instance.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class StoryMainViewModelInitializer(
    private val parentFragment: Fragment,
    private val storyRecipeVideoFragment: StoryRecipeVideoFragment,
    contributorBaseStoryFragment: StoryRecipeVideoFragment
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = StoryMainViewModel.Factory(storyRecipeVideoFragment.args.storyId)
        val storyId = storyRecipeVideoFragment.args.storyId
        // A null storyId uses the default class-based key, so all null-id callers share one
        // instance; storyIds "a" and "b" give two instances.
        return when (storyId) {
            null -> ViewModelProvider(parentFragment.requireActivity().viewModelStore, factory)
                .get(StoryMainViewModel::class.java)
            else -> ViewModelProvider(parentFragment.requireActivity().viewModelStore, factory)
                .get(storyId, StoryMainViewModel::class.java)
        }
    }
}
