/*
 * Fetches or creates the MvRx view model of class kc for the album detail state, keyed by the
 * album id, and makes the fragment redraw on every state change.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.selrolix.dalsaren.ui.collectalbum.detail.CollectAlbumViewModel.CollectAlbumDetailState
import kotlin.reflect.KClass

class MvRxViewModelCreator(
        val f: Fragment,
        val kc: KClass<out BaseMvRxViewModel<CollectAlbumDetailState>>,
        val args: CollectAlbumRecipesFragment
) :
        () -> BaseMvRxViewModel<CollectAlbumDetailState> {
    override fun invoke(): BaseMvRxViewModel<CollectAlbumDetailState> {
        // The id from the fragment's arguments is the key, so each album gets its own view model
        // instance.
        val vm = MvRxViewModelProvider.get(
                kc.java,
                CollectAlbumDetailState::class.java,
                FragmentViewModelContext(f.requireActivity(), f._fragmentArgsProvider(), f),
                args.argsOf().id
        )
        // The subscription follows the fragment's lifecycle; the cast requires f to implement
        // MvRxView.
        vm.subscribe(f) {
            (f as MvRxView).postInvalidate()
        }
        return vm
    }
}
