package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class IsNoteEmptyCheckedAction(private val result: (Boolean) -> Unit) : (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {
    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // True when at least one feed is checked; an empty list gives false.
        result(state.feeds.firstOrNull { it.isChecked } != null)
    }
}
