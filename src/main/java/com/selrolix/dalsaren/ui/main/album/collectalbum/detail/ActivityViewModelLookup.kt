/*
 * Fetches the CollectAlbumActivityViewModel from the host activity's ViewModelStore, so fragments
 * in that activity share one instance.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivityViewModel

class ActivityViewModelLookup(
    val fragment: Fragment
) {
    operator fun invoke(): CollectAlbumActivityViewModel {
        // The fragment's default factory creates the model only when the activity store holds none
        // yet.
        val factory = fragment.defaultViewModelProviderFactory
        return ViewModelProvider(
            fragment.requireActivity().viewModelStore, factory
        ).get(CollectAlbumActivityViewModel::class.java)
    }
}
