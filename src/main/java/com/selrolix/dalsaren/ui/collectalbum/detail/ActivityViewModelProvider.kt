/*
 * Returns the activity-scoped CollectAlbumActivityViewModel on each call, so the fragment and its
 * host activity get the same instance.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumActivityViewModel

class ActivityViewModelProvider(val f: Fragment, val factory: ViewModelProvider.NewInstanceFactory) :
    () -> CollectAlbumActivityViewModel {

    override fun invoke(): CollectAlbumActivityViewModel {
        // requireActivity throws if the fragment is not attached when this is invoked.
        return ViewModelProviders.of(f.requireActivity(), factory)
            .get(CollectAlbumActivityViewModel::class.java)
    }
}
