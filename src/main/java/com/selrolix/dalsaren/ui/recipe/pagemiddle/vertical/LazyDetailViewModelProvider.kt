/*
 * Lazily gets the DetailViewModel from a fragment's ViewModelStore, seeded with the page
 * fragment's recipe and flow ids.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.DetailViewModel

internal class LazyDetailViewModelProvider(
    val lazyFragment: Fragment,
    val pageFragment: PageVideoFragment
) : () -> ViewModel {
    override fun invoke(): DetailViewModel {
        // The factory runs only when the store has no DetailViewModel yet, so later calls get that
        // same instance back.
        return ViewModelProvider(
            lazyFragment.viewModelStore,
            DetailViewModel.DetailViewModelFactory(
                pageFragment.args.recipeId,
                pageFragment.args.flowId
            )
        ).get(DetailViewModel::class.java)
    }

}
