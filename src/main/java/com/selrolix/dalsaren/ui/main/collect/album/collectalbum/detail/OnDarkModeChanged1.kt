package com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail

internal class OnDarkModeChanged1(
    private val model: CollectAlbumViewModel,
    ): (CollectAlbumViewModel.CollectAlbumDetailState)-> Unit  {

    override fun invoke(state: CollectAlbumViewModel.CollectAlbumDetailState) {
        // Bumping darkMode makes every item differ from its previous copy, so each counts as
        // changed.
        val copy =
            state.feeds.map { it.copy(darkMode = it.darkMode+1) }
        model.updateState {
            CollectAlbumViewModel.CollectAlbumDetailState(copy, it.request, cursor = it.cursor)
        }
    }
}
