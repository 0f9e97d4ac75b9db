/*
 * Gets the DetailViewModel for a fragment, created by DetailViewModelFactory when the store does
 * not hold one yet.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailViewModel

internal class StoryVideoFragmentLazyFragmentViewModel(private val fragment: Fragment): () -> DetailViewModel {
    override fun invoke(): DetailViewModel {
        // Keying on the fragment's own ViewModelStore means later calls on the same fragment
        // return the stored instance, which is cleared together with that fragment.
        return ViewModelProvider(fragment.viewModelStore, DetailViewModel.DetailViewModelFactory())[DetailViewModel::class.java]
    }
}
