/*
 * A function object that fetches the RecipeVideoViewModel from the host activity's ViewModelStore,
 * so fragments in one activity share the same instance.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel

class RecipeDetailDialogActivityViewModelInitializer(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        // requireActivity throws if the fragment is not attached.
        return ViewModelProvider(fragment.requireActivity().viewModelStore,
            defaultViewModelProviderFactory).get(RecipeVideoViewModel::class.java)
    }
}
