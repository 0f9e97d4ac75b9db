/*
 * Fetches StoryAlbumViewModel from the host activity's ViewModelStore with the fragment's default
 * factory, so fragments in that activity receive one shared instance.
 */
package com.selrolix.dalsaren.ui.main.story

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.main.story.album.StoryAlbumViewModel

class StoryAlbumViewModelLazyInit(private val fragment: Fragment): () -> ViewModel {
    override fun invoke(): ViewModel {
        val factory = fragment.defaultViewModelProviderFactory
        return ViewModelProvider(fragment.requireActivity().viewModelStore, factory).get(
            StoryAlbumViewModel::class.java
        )
    }
}
