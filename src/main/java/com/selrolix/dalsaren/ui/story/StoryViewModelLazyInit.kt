/*
 * Supplies a StoryRecipeVideoViewModel from the given fragment's store.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoryViewModelLazyInit(
    private val fragment: Fragment,
    private val storyFragment: StoryRecipeVideoFragment
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        val factory = fragment.defaultViewModelProviderFactory
        val itemId = storyFragment.args.id
        // Without args.id the class's default key applies, so these calls share one instance; a
        // non-null id keys a separate instance for each distinct id in the same store.
        return if (itemId == null) {
            ViewModelProvider(fragment.viewModelStore, factory).get(StoryRecipeVideoViewModel::class.java)
        } else {
            ViewModelProvider(fragment.viewModelStore, factory).get(itemId, StoryRecipeVideoViewModel::class.java)
        }
    }
}
