/*
 * Supplies the RecipeVideoViewModel from the hosting activity's ViewModelStore, so fragments in
 * one activity share one instance.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel

internal class RecipeVideoViewModelInitializer(private val parentFragment: Fragment) :
    () -> RecipeVideoViewModel {
    /**
     * Resolved only when invoked; requireActivity throws if the fragment is not attached yet.
     */
    override fun invoke(): RecipeVideoViewModel =
        ViewModelProvider(
            parentFragment.requireActivity().viewModelStore,
            parentFragment.defaultViewModelProviderFactory
        ).get(RecipeVideoViewModel::class.java)
}
