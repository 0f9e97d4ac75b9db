/*
 * Supplies the StoryAlbumViewModel from the hosting activity's ViewModelStore, so fragments in one
 * activity share one instance.
 */
package com.selrolix.dalsaren.ui.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.story.album.StoryAlbumViewModel

internal class StoryAlbumViewModelInitializer(private val parentFragment: Fragment) :
    () -> StoryAlbumViewModel {
    /**
     * Resolved only when invoked; requireActivity throws if the fragment is detached.
     */
    override fun invoke() =
        ViewModelProvider(
            parentFragment.requireActivity().viewModelStore,
            parentFragment.defaultViewModelProviderFactory
        ).get(StoryAlbumViewModel::class.java)
}
