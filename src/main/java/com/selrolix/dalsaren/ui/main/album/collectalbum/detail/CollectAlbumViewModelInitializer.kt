/*
 * Gets a CollectAlbumViewModel through MvRx, keyed by the album id from the owner fragment's
 * arguments, so each album id maps to its own instance. It then subscribes the fragment so that
 * every state change invalidates its view.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class CollectAlbumViewModelInitializer(
    private val fragment: Fragment,
    private val viewModelClass: KClass<CollectAlbumViewModel>,
    private val owner: CollectAlbumRecipesFragment
) {
    operator fun invoke(): CollectAlbumViewModel {
        val model = MvRxViewModelProvider.get(
            viewModelClass.java,
            CollectAlbumViewModel.CollectAlbumDetailState::class.java,
            viewModelContext = FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment,
            ),
            key = CollectAlbumRecipesFragment.argsOf(owner).id
        )
        // The fragment acts as the lifecycle owner for this callback. The cast throws if the
        // fragment is not an MvRxView.
        model.subscribe(fragment) {
            (fragment as MvRxView).postInvalidate()
        }
        return model
    }
}
